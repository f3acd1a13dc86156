/*
 * Gives one shared object that answers the located city by asking UserSession on each call, so it
 * holds no city value of its own.
 */
package com.cloud.api;

import android.content.Context;

/**
 * 定位信息缓存，保存在 {@link UserSession} 中
 */
public class LocationCache {

    private static LocationCache instance;
    private final Context context;

    private LocationCache(Context context) {
        this.context = context;
    }

    public static synchronized LocationCache getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context rather than the caller's, because the static instance
            // outlives any activity; only the first caller's context is ever stored.
            instance = new LocationCache(context.getApplicationContext());
        }
        return instance;
    }

    /** 定位城市 */
    public String getCityName() {
        return UserSession.getInstance(context).getLocateCity();
    }
}
