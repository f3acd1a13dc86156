/*
 * Builds one process-wide Retrofit instance and hands out service interfaces wrapped in a dynamic
 * proxy. The Retrofit instance uses OkHttp with network-check, body-logging and signing
 * interceptors, and Gson with custom String and number adapters plus an ApiResponse factory. The
 * two transformers turn a Single of ApiResponse into a Single of its data: they subscribe on the
 * io scheduler, optionally switch to the main thread, and unwrap through toSingle, so a
 * non-success response becomes an ApiException error. The static Retrofit is built on the first
 * createService call, using that call's context and base URL, and is reused afterwards.
 */
package com.cloud.api;

import android.content.Context;

import com.cloud.api.bean.BaseBean;

import com.cloud.api.converter.GsonConverterFactory;
import com.cloud.api.converter.adapter.ApiResponseTypeAdapterFactory;
import com.cloud.api.converter.adapter.DoubleTypeAdapter;
import com.cloud.api.converter.adapter.FloatTypeAdapter;
import com.cloud.api.converter.adapter.IntegerTypeAdapter;
import com.cloud.api.converter.adapter.LongTypeAdapter;
import com.cloud.api.converter.adapter.StringTypeAdapter;
import com.cloud.api.exception.ApiException;
import com.cloud.api.network.ConnectivityChecker;
import com.cloud.api.network.NetworkCheckInterceptor;
import com.cloud.api.network.SignInterceptor;
import com.cloud.api.proxy.ServiceInvocationHandler;
import com.cloud.api.response.ApiResponse;
import com.cloud.api.util.UrlUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/** retorfit客户端,获取service,生成gson; */
public class RetrofitClient implements CloudService {

    /** 静态retrofit */
    private static Retrofit retrofit;
    /** 上下文对象 */
    private final Context context;

    /** 构造方法 <br/> */
    RetrofitClient(Context context) {
        // The context is used to build Retrofit and is passed to each ServiceInvocationHandler.
        this.context = context;
    }

    /** 将响应转换为Single,失败时发出ApiException */
    private <T extends BaseBean> Single<T> toSingle(final ApiResponse<T> apiResponse) {
        // The Single emits exactly one of onSuccess or onError. Each is guarded by isDisposed, so
        // a subscriber that disposed before subscribe ran receives nothing.
        return Single.create(new SingleOnSubscribe<T>() {
            @Override
            public void subscribe(SingleEmitter<T> e) throws Exception {
                if (apiResponse.isSuccess()) {
                    if (!e.isDisposed()) {
                        T data = apiResponse.getData();
                        // A successful response without data is parsed with empty data of the
                        // declared type (ApiResponseTypeAdapterFactory); a plain BaseBean is the
                        // fallback for a response built any other way.
                        if (data == null)
                            data = (T) new BaseBean();
                        // The server message is copied onto the data object so success handlers
                        // can show it without the wrapper.
                        data.setSuccessMsg(apiResponse.getMsg());
                        e.onSuccess(data);
                    }
                } else {
                    if (!e.isDisposed()) {
                        // On failure only the response code and message reach the subscriber,
                        // carried in ApiException. Any data in the response is dropped.
                        e.onError(new ApiException(apiResponse.getCode(), apiResponse.getMsg()));
                    }
                }
            }
        });
    }

    /** ioMainTransformer <br/> */
    private final SingleTransformer ioMainTransformer = new SingleTransformer() {
        @Override
        public SingleSource apply(Single upstream) {
            // subscribeOn(io) runs the HTTP call off the main thread. Because observeOn(main)
            // comes before flatMap, toSingle and the subscriber's callbacks run on the Android
            // main thread.
            return upstream.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(new Function<ApiResponse, SingleSource>() {
                        @Override
                        public SingleSource apply(ApiResponse apiResponse) {
                            return toSingle(apiResponse);
                        }
                    });
        }
    };
    /** ioTransformer <br/> */
    private final SingleTransformer ioTransformer     = new SingleTransformer() {
        @Override
        public SingleSource apply(Single upstream) {
            // Without observeOn, results and ApiException errors are delivered on the io thread
            // that ran the request.
            return upstream.subscribeOn(Schedulers.io())
                    .flatMap(new Function<ApiResponse, SingleSource>() {
                        @Override
                        public SingleSource apply(ApiResponse apiResponse) {
                            return toSingle(apiResponse);
                        }
                    });
        }
    };

    /** 获取ioMainTransformer <br/> */
    @SuppressWarnings("unchecked")
    <T extends BaseBean> SingleTransformer<ApiResponse<T>, T> getIoMainTransformer() {
        // The same raw transformer instance serves every T. The cast is unchecked because the
        // flatMap only relies on the ApiResponse wrapper.
        return ioMainTransformer;
    }

    /** 获取ioTransformer <br/> */
    @SuppressWarnings("unchecked")
    <T extends BaseBean> SingleTransformer<ApiResponse<T>, T> getIoTransformer() {
        return ioTransformer;
    }

    /** 获取gson
     * 配置type adapter; */
    public static Gson createGson() {
        GsonBuilder builder = new GsonBuilder();
        // Each adapter is registered for both the primitive and the boxed type, because Gson
        // selects adapters by exact type. Registering only Integer.class would leave int fields on
        // the default handling.
        builder.registerTypeAdapter(String.class, new StringTypeAdapter());
        builder.registerTypeAdapter(int.class, new IntegerTypeAdapter());
        builder.registerTypeAdapter(Integer.class, new IntegerTypeAdapter());
        builder.registerTypeAdapter(long.class, new LongTypeAdapter());
        builder.registerTypeAdapter(Long.class, new LongTypeAdapter());
        builder.registerTypeAdapter(float.class, new FloatTypeAdapter());
        builder.registerTypeAdapter(Float.class, new FloatTypeAdapter());
        builder.registerTypeAdapter(double.class, new DoubleTypeAdapter());
        builder.registerTypeAdapter(Double.class, new DoubleTypeAdapter());
        builder.registerTypeAdapterFactory(new ApiResponseTypeAdapterFactory());
        return builder.create();
    }

    /** oktHttp的配置 <br/> */
    private static OkHttpClient createOkHttpClient(final Context context) {
        // Despite its name, httpLoggingInterceptor holds the OkHttpClient builder that all
        // settings below are applied to.
        OkHttpClient.Builder httpLoggingInterceptor = new OkHttpClient().newBuilder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        SignInterceptor signInterceptor = new SignInterceptor(context);
        NetworkCheckInterceptor networkCheckInterceptor = new NetworkCheckInterceptor<>(new ConnectivityChecker(context));
        httpLoggingInterceptor.connectTimeout(10, TimeUnit.SECONDS);// 连接超时
        httpLoggingInterceptor.readTimeout(10, TimeUnit.SECONDS);// 读取超时
        httpLoggingInterceptor.writeTimeout(10, TimeUnit.SECONDS);// 写超时
        // Application interceptors run in the order added: network check, then logging, then
        // signing. The logged request is therefore the one before SignInterceptor changes it, and
        // a request stopped by the network check is never logged.
        httpLoggingInterceptor.addInterceptor(networkCheckInterceptor);
        httpLoggingInterceptor.addInterceptor(loggingInterceptor);
        httpLoggingInterceptor.addInterceptor(signInterceptor);
        return httpLoggingInterceptor.build();
    }

    /** 获得rotrofit<br/> */
    private static Retrofit getRetrofit(Context context) {
        // The base URL is read only when Retrofit is first built. A different URL that UrlUtils
        // would return later is not used by this instance.
        if (retrofit == null) {
            String url = UrlUtils.getBaseUrl(context);
            retrofit = new Retrofit.Builder()
                    .client(createOkHttpClient(context))
                    .baseUrl(url)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(createGson())).build();
        }
        return retrofit;
    }

    /** 获得services <br/> */
    public <T> T createService(final Class<T> service) {
        final Retrofit retrofit = getRetrofit(context);
        // The proxy implements only the requested interface. Each call on it goes to
        // ServiceInvocationHandler, which receives the Retrofit-generated implementation, the
        // context and this client.
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service}, new ServiceInvocationHandler(this.context, retrofit.create(service), this));
    }
}
