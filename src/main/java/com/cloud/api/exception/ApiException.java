/*
 * Unchecked exception carrying the server's result code and message; the message is also passed to
 * super, so getMessage and getMsg return the same text.
 */
package com.cloud.api.exception;

/**
 * 接口返回失败时的异常，带服务端的结果码和信息
 */
public class ApiException extends RuntimeException {

    private final int code;
    private final String msg;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
