/*
 * OkHttp interceptor that fails fast when the checker reports no connection, and turns refused
 * connections and DNS failures during the call into the same NetworkUnavailableException, so
 * callers handle one offline exception type.
 */
package com.cloud.api.network;

import com.cloud.api.exception.NetworkUnavailableException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 请求前检查网络，没有网络时不发请求，抛出 {@link NetworkUnavailableException}；连不上服务器时也抛出它
 */
public class NetworkCheckInterceptor<T extends ConnectivityChecker> implements Interceptor {

    private final T checker;

    public NetworkCheckInterceptor(T checker) {
        this.checker = checker;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Checked before proceeding, so no request is sent while the checker reports offline.
        if (!checker.isConnected()) {
            throw new NetworkUnavailableException();
        }
        try {
            return chain.proceed(chain.request());
        } catch (ConnectException | UnknownHostException e) {
            throw new NetworkUnavailableException();
        }
    }
}
