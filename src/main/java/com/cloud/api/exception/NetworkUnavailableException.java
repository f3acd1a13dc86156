/*
 * IOException with a fixed message, so it travels through OkHttp and Retrofit failure paths like
 * any other I/O error.
 */
package com.cloud.api.exception;

import java.io.IOException;

/**
 * 没有可用网络时请求失败的异常
 */
public class NetworkUnavailableException extends IOException {

    public NetworkUnavailableException() {
        super("network unavailable");
    }
}
