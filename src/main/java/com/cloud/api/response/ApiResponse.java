/*
 * Generic envelope Gson fills from each response; isSuccess is true only for code 0, and data may
 * be an empty object, not null, when the server omitted it.
 */
package com.cloud.api.response;

/**
 * 接口返回的统一格式：{"code":0,"msg":"...","data":...}
 */
public class ApiResponse<T> {

    /** 结果码，0表示成功 */
    private int code;
    /** 结果信息 */
    private String msg;
    /** 返回数据，可能为空 */
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
