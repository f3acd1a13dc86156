/*
 * Asks the update server whether a newer build exists and turns its XML reply into an
 * AppUpdateInfo. checkUpdate sends a blocking GET inside an RxJava Single and hands the response
 * body to parseUpdateInfo. That parser walks the XML tags in one pass and fills the fields, the
 * update flag and the force flag. Any parse failure, and a reply whose Status is not 200, becomes
 * a no-update result rather than an error, so subscribers only see errors from the HTTP call
 * itself.
 */
package com.hikvision.park.upgrade;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.cloud.api.bean.AppUpdateInfo;
import com.cloud.api.net.ApiUrlConfig;

import io.reactivex.Single;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.InputStream;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;

public class AppUpdateChecker {
    // Queries the update server; emits an info without update when the request result can't be parsed.
    public static Single<AppUpdateInfo> checkUpdate(Context c, String branchSign) {
        // The emitter body runs synchronously on whatever thread subscribes. An IOException from
        // execute() escapes the lambda and reaches the subscriber through onError, while parsing
        // errors are caught below.
        return Single.create(emitter -> {
            OkHttpClient httpClient = new OkHttpClient();
            // requireNonNull throws when the configured base URL plus the endpoint path is not a
            // valid HTTP URL, which also fails the Single.
            HttpUrl.Builder urlBuilder = Objects.requireNonNull(HttpUrl.parse(ApiUrlConfig.getUpdateUrl(c) + "api/1.0/exportApp")).newBuilder();
            urlBuilder.addQueryParameter("appID", c.getPackageName());
            urlBuilder.addQueryParameter("platform", "1");
            // All three query values are sent verbatim, so appID always equals the installed
            // package name.
            urlBuilder.addQueryParameter("branchSign", branchSign);
            Request.Builder builder = new Request.Builder();
            builder.url(urlBuilder.build());
            builder.get();
            Response callResponse = httpClient.newCall(builder.build()).execute();
            AppUpdateInfo updateInfo = null;
            try {
                updateInfo = parseUpdateInfo(Objects.requireNonNull(callResponse.body()).byteStream());
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            } finally {
                // Closing in finally releases the connection even when parsing throws halfway
                // through the body.
                callResponse.close();
            }
            // Null covers both a non-200 Status and a swallowed exception, such as a non-numeric
            // VersionCode.
            if (updateInfo == null) {
                updateInfo = new AppUpdateInfo();
                updateInfo.setNeedUpdate(false);
            }
            emitter.onSuccess(updateInfo);
        });
    }

    // Returns null when the response status is not 200.
    public static AppUpdateInfo parseUpdateInfo(InputStream responseStream) throws Throwable {
        // Starts as no-update, so a reply without a VersionCode tag never asks for an update.
        AppUpdateInfo updateInfo = new AppUpdateInfo();
        updateInfo.setNeedUpdate(false);
        XmlPullParser xmlPullParser = Xml.newPullParser();
        xmlPullParser.setInput(responseStream, "UTF-8");
        int eventType = xmlPullParser.getEventType();
        String textName = null;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            // Only START_TAG events do work. Tag names are matched case-sensitively, so
            // minVersionCode must keep its lower-case m.
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    textName = xmlPullParser.getName();
                    if (TextUtils.equals("Status", textName)) {
                        // nextText returns the element's text and leaves the parser on its end
                        // tag, so the next() at the bottom of the loop moves past it.
                        if (!TextUtils.equals(xmlPullParser.nextText(), "200")) {
                            return null;
                        }
                        updateInfo.setApkSize(String.valueOf(responseStream.available()));
                    }
                    if (TextUtils.equals("VersionCode", textName)) {
                        updateInfo.setVersionCode(xmlPullParser.nextText());
                        // A numeric comparison: VersionCode 10005 sets needUpdate, while 10003 or
                        // lower leaves it false. Text such as "1.0.5" throws
                        // NumberFormatException, which checkUpdate turns into a no-update result.
                        if (Integer.parseInt(updateInfo.getVersionCode()) > 10003) {
                            updateInfo.setNeedUpdate(true);
                        }
                    } else if (TextUtils.equals("VersionName", textName)) {
                        updateInfo.setVersionName(xmlPullParser.nextText());
                    } else if (TextUtils.equals("Address", textName)) {
                        updateInfo.setDownloadUrl(xmlPullParser.nextText());
                    } else if (TextUtils.equals("PlugfileMD5", textName)) {
                        updateInfo.setApkMd5(xmlPullParser.nextText());
                    } else if (TextUtils.equals("UpdateInfo", textName)) {
                        updateInfo.setUpdateLog(xmlPullParser.nextText());
                    } else if (TextUtils.equals("DisplayName", textName)) {
                        updateInfo.setApkName(xmlPullParser.nextText());
                    } else if (TextUtils.equals("minVersionCode", textName)) {
                        String minVersion = xmlPullParser.nextText();
                        if (TextUtils.isEmpty(minVersion)) {
                            updateInfo.setIsForce(0);
                        } else {
                            // A minimum of 10004 marks the update forced (1). Either 10003 or an
                            // empty tag gives 0.
                            updateInfo.setIsForce(Integer.parseInt(minVersion) > 10003 ? 1 : 0);
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                case XmlPullParser.TEXT:
                default:
                    break;
            }
            eventType = xmlPullParser.next();
        }
        return updateInfo;
    }
}
