/*
 * Handles the results of alias and tag operations sent through JPushInterface. Each operation is
 * matched by the sequence number PushManager passed: 1003 sets the alias, 1004 deletes it, 1001
 * sets tags and 1002 cleans them. On error 6002 or 6014 the same operation is sent again with the
 * same sequence. On error 6027 for sequence 1003, it first deletes the alias with an HTTP DELETE
 * to the JPush device API on an IO thread. It then sets the alias again if the session still has a
 * token.
 */
package com.hikvision.park.common.third.jpush;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Base64;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.cloud.api.UserSession;
import com.hikvision.common.logging.PLog;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * 推送相关操作结果接收器
 */
public class JPushOperatorResultReceiver extends JPushMessageReceiver {

    /**
     * Holds the pending delete request. It is created lazily and cleared before each new request,
     * so an earlier request still running is disposed rather than followed by a second retry.
     */
    private CompositeDisposable disposable;

    /**
     * 删除alia，然后重试alia设置操作
     *
     * @param context  Context
     * @param aliaName 别名
     */
    @SuppressLint("CheckResult")
    private void deleteAliasAndRetry(Context context, final String aliaName) {
        if (disposable == null) {
            disposable = new CompositeDisposable();
        } else {
            disposable.clear();
        }
        disposable.add(Single.create(emitter -> {
            // Builds a DELETE target for the alias resource, limited to the android platform by
            // the query parameter.
            HttpUrl deleteAliasRequestUrl = HttpUrl.parse("https://device.jpush.cn/v3/aliases/"
                    + aliaName + "?platform=android").newBuilder()
                    .build();
            OkHttpClient httpClient = new OkHttpClient();
            // Basic auth value is the Base64 of "key:secret"; NO_WRAP keeps it free of line
            // breaks, which a header value cannot contain.
            String authorization = "Basic " +
                    Base64.encodeToString(
                            "YOUR_JPUSH_APP_KEY:YOUR_JPUSH_MASTER_SECRET".getBytes(),
                            Base64.NO_WRAP);
            PLog.i("JPush deleteAliasHttpRequest header authorization set");
            Call call = httpClient.newCall(
                    new Request.Builder()
                            .addHeader("Authorization", authorization)
                            .url(deleteAliasRequestUrl)
                            .delete()
                            .build());
            // Try-with-resources closes the body. An IOException is only printed, so the code
            // below still emits success and the alias is set again whether or not the delete
            // worked.
            try (ResponseBody response = call.execute().body()) {
                if (response != null) {
                    PLog.i("JPush deleteAliasHttpRequest response: " + readResponseBody(response));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Always succeeds here, so the error branch below sees only exceptions thrown outside
            // the try, such as while building the request.
            emitter.onSuccess(true);
        }).subscribeOn(Schedulers.io()).subscribe((aBoolean, throwable) -> {
            if (throwable != null) {
                PLog.e(throwable);
            } else {
                // The callback runs on the IO thread, since there is no observeOn. Checking the
                // token skips the rebind when the user logged out during the request.
                if (UserSession.getInstance(context).getToken() != null) {
                    PLog.i("JPush Retry alia set operator after delete alisa request");
                    // 删除后再次执行操作
                    JPushInterface.setAlias(context, 1003, aliaName);
                }
            }
        }));
    }

    /**
     * 读取响应body内容
     *
     * @param response 响应实体
     * @return 读取到的字符串
     */
    private String readResponseBody(ResponseBody response) {
        // Reads the whole body into the source buffer, then decodes it using the charset from
        // Content-Type, or UTF-8 when there is none.
        BufferedSource source = response.source();
        try {
            // Asks for every byte. If this fails, whatever was already buffered is still decoded
            // below.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
        } catch (IOException e) {
            e.printStackTrace();
        }
        Buffer buffer = source.buffer();
        // 获取contentType
        Charset charset = StandardCharsets.UTF_8;
        MediaType contentType = response.contentType();
        if (contentType != null) {
            charset = contentType.charset(StandardCharsets.UTF_8);
        }
        if (charset == null) {
            charset = StandardCharsets.UTF_8;
        }
        // Reads from a clone, so the body's own buffer is left unconsumed.
        return buffer.clone().readString(charset);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage message) {
        int seq = message.getSequence();
        int errorCode = message.getErrorCode();
        if (errorCode == 0) {
            PLog.i("JPush alia operate success, seq : " + seq);
            return;
        }
        PLog.e("JPush alia operate fail, seq : " + seq + ", error code : " + errorCode);
        // Only the set-alias sequence takes the delete-and-retry path; a 6027 on any other
        // sequence just falls through to the checks below.
        if (errorCode == 6027 && seq == 1003) {
            PLog.e("JPush set alia fail for alias bind max limit");
            deleteAliasAndRetry(context, message.getAlias());
            return;
        }
        if (errorCode == 6002 || errorCode == 6014) {
            PLog.i("JPush Retry alia operator now");
            // Retries only the known sequences; the alias name is taken back from the result
            // message, because nothing else is stored between attempts.
            switch (seq) {
                case 1003:
                    JPushInterface.setAlias(context, 1003, message.getAlias());
                    break;
                case 1004:
                    JPushInterface.deleteAlias(context, 1004);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage message) {
        int seq = message.getSequence();
        int errorCode = message.getErrorCode();
        if (errorCode == 0) {
            PLog.i("JPush tag operate success, seq : " + seq);
            return;
        }
        PLog.e("JPush tag operate fail, seq : " + seq + ", error code : " + errorCode);
        if (errorCode == 6002 || errorCode == 6014) {
            PLog.i("JPush Retry tag operator now");
            // Same retry scheme as for aliases, re-sending the tags from the result message under
            // their original sequence.
            switch (seq) {
                case 1001:
                    JPushInterface.setTags(context, 1001, message.getTags());
                    break;
                case 1002:
                    JPushInterface.cleanTags(context, 1002);
                    break;
                default:
                    break;
            }
        }
    }
}
