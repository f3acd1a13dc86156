/*
 * Returns a one-item list with the host of the current base URL, so switching to a debug URL also
 * changes the allowed host.
 */
package com.cloud.api.whitelist;

import android.content.Context;
import android.net.Uri;

import com.cloud.api.net.ApiUrlConfig;

import java.util.Collections;
import java.util.List;

/**
 * 网页允许加载资源的host白名单：只有当前服务器的host
 */
public class HostWhitelist {

    public static List<String> getHosts(Context context) {
        return Collections.singletonList(Uri.parse(ApiUrlConfig.getMspUrl(context)).getHost());
    }
}
