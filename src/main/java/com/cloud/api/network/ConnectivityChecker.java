/*
 * Reports whether the active network is connected, using the application context kept at
 * construction.
 */
package com.cloud.api.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 检查当前是否有可用网络
 */
public class ConnectivityChecker {

    private final Context context;

    public ConnectivityChecker(Context context) {
        // Storing the application context keeps the checker from holding an activity alive.
        this.context = context.getApplicationContext();
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both count as offline rather than
        // throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
