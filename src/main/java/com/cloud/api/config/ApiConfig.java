/*
 * Returns the service base URL by delegating to ApiUrlConfig.getMspUrl, so the debug override and
 * trailing-slash rule apply here too.
 */
package com.cloud.api.config;

import android.content.Context;

import com.cloud.api.net.ApiUrlConfig;

/** 服务器地址，见 {@link ApiUrlConfig} */
public class ApiConfig {

    public static String getBaseUrl(Context context) {
        return ApiUrlConfig.getMspUrl(context);
    }
}
