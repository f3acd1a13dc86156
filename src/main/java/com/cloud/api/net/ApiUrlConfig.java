/*
 * Chooses the server and update base URLs: a non-empty debug URL stored in UserSession wins over
 * the built-in constant. Both methods read the session on every call, so a changed debug URL takes
 * effect on the next lookup.
 */
package com.cloud.api.net;

import android.content.Context;
import android.text.TextUtils;

import com.cloud.api.UserSession;

/**
 * 服务器地址配置
 */
public class ApiUrlConfig {

    /** 正式环境地址 */
    private static final String MSP_URL = "https://park.example.com/msp/";

    /** 升级服务器地址 */
    private static final String UPDATE_URL = "https://app-update.example/";

    /**
     * 开发者调试设置了地址时用调试地址，否则用正式环境地址；总以'/'结尾
     */
    public static String getMspUrl(Context context) {
        String url = UserSession.getInstance(context).getDebugMspUrl();
        if (TextUtils.isEmpty(url)) {
            return MSP_URL;
        }
        // Adds the trailing slash Retrofit needs when a base URL has a path; a debug value ending
        // in /msp becomes /msp/, one already ending in / is kept.
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * 设置了升级服务器地址时用它，否则用默认地址；总以'/'结尾
     */
    public static String getUpdateUrl(Context context) {
        // Same rule as getMspUrl, but read from the separate update debug setting, so each URL can
        // be overridden on its own.
        String url = UserSession.getInstance(context).getDebugUpdateUrl();
        if (TextUtils.isEmpty(url)) {
            return UPDATE_URL;
        }
        return url.endsWith("/") ? url : url + "/";
    }
}
