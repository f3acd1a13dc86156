/*
 * Adds common parameters and a signature to every request. It gathers the existing form fields, or
 * for any other body the URL query parameters, adds appId, sr, ts and, if needed, token, signs the
 * sorted set with SignUtils, then writes the common values and sign back where the originals were
 * read from.
 */
package com.cloud.api.network;

import android.content.Context;
import android.text.TextUtils;

import com.cloud.api.UserSession;
import com.cloud.api.sign.SignUtils;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给每个请求加上公共参数appId、sr、ts、token（已登录时）和签名sign：
 * 表单请求加在表单里，其它请求加在url参数里
 */
public class SignInterceptor implements Interceptor {

    private final Context context;

    public SignInterceptor(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Only a FormBody counts as a form; a JSON or multipart body takes the query branch, so
        // its body content is not part of the signature.
        FormBody form = request.body() instanceof FormBody ? (FormBody) request.body() : null;
        // 参与签名的参数：原有参数加公共参数
        Map<String, String> params = new TreeMap<>();
        if (form != null) {
            for (int i = 0; i < form.size(); i++) {
                // A name repeated in the form keeps only its last value in the signed map.
                params.put(form.name(i), form.value(i));
            }
        } else {
            for (String name : request.url().queryParameterNames()) {
                // queryParameter returns the first value, so a repeated query name signs only its
                // first value.
                params.put(name, request.url().queryParameter(name));
            }
        }
        Map<String, String> common = new LinkedHashMap<>();
        // appId is the package name, so builds with different package names sign with different
        // appId values.
        common.put("appId", context.getPackageName());
        common.put("sr", String.valueOf(SignUtils.getRandom()));
        common.put("ts", String.valueOf(System.currentTimeMillis()));
        String token = UserSession.getInstance(context).getToken();
        // 接口自己带了非空token的不再加；带的是空token时换成当前token
        if (!TextUtils.isEmpty(token) && TextUtils.isEmpty(params.get("token"))) {
            common.put("token", token);
        }
        // Common values overwrite same-named request parameters, so the signature covers the
        // values actually sent.
        params.putAll(common);
        // sign is put into common only after signing, so it is never part of its own input.
        common.put("sign", SignUtils.sign(context, params));

        if (form != null) {
            FormBody.Builder builder = new FormBody.Builder();
            for (int i = 0; i < form.size(); i++) {
                // Drops form fields whose names are in common, including any earlier sign, so they
                // are not sent twice with stale values; the rest keep their original encoding.
                if (!common.containsKey(form.name(i))) {
                    builder.addEncoded(form.encodedName(i), form.encodedValue(i));
                }
            }
            for (Map.Entry<String, String> entry : common.entrySet()) {
                // add encodes the new values, unlike the already-encoded originals copied above.
                builder.add(entry.getKey(), entry.getValue());
            }
            // Keeps the original method and headers, replacing only the body.
            request = request.newBuilder().method(request.method(), builder.build()).build();
        } else {
            HttpUrl.Builder url = request.url().newBuilder();
            for (Map.Entry<String, String> entry : common.entrySet()) {
                // setQueryParameter replaces any existing values of that name rather than
                // appending a second one.
                url.setQueryParameter(entry.getKey(), entry.getValue());
            }
            request = request.newBuilder().url(url.build()).build();
        }
        return chain.proceed(request);
    }
}
