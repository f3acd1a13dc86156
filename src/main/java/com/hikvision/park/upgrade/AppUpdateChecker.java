package com.hikvision.park.upgrade;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.cloud.api.bean.AppUpdateInfo;

import f.a.u;

import i.b0;
import i.e0;
import i.g0;
import i.x;

import java.io.InputStream;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;

public class AppUpdateChecker {
    // Queries the update server; emits an info without update when the request result can't be parsed.
    public static u<AppUpdateInfo> checkUpdate(Context c, String branchSign) {
        return u.f(emitter -> {
            b0 httpClient = new b0();
            x.a urlBuilder = Objects.requireNonNull(x.m("https://app-update.example/api/1.0/exportApp")).k();
            urlBuilder.b("appID", c.getPackageName());
            urlBuilder.b("platform", "1");
            urlBuilder.b("branchSign", branchSign);
            e0.a builder = new e0.a();
            builder.n(urlBuilder.c());
            builder.f();
            g0 callResponse = httpClient.a(builder.b()).execute();
            AppUpdateInfo updateInfo = null;
            try {
                updateInfo = parseUpdateInfo(Objects.requireNonNull(callResponse.c()).byteStream());
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            if (updateInfo == null) {
                updateInfo = new AppUpdateInfo();
                updateInfo.setNeedUpdate(false);
            }
            emitter.a(updateInfo);
        });
    }

    // Returns null when the response status is not 200.
    public static AppUpdateInfo parseUpdateInfo(InputStream responseStream) throws Throwable {
        AppUpdateInfo updateInfo = new AppUpdateInfo();
        updateInfo.setNeedUpdate(false);
        XmlPullParser xmlPullParser = Xml.newPullParser();
        xmlPullParser.setInput(responseStream, "UTF-8");
        int eventType = xmlPullParser.getEventType();
        String textName = null;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    textName = xmlPullParser.getName();
                    if (TextUtils.equals("Status", textName)) {
                        if (!TextUtils.equals(xmlPullParser.nextText(), "200")) {
                            return null;
                        }
                        updateInfo.setApkSize(String.valueOf(responseStream.available()));
                    }
                    if (TextUtils.equals("VersionCode", textName)) {
                        updateInfo.setVersionCode(xmlPullParser.nextText());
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
