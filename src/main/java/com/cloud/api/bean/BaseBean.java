/*
 * Serializable base of the response data beans; besides serializability it carries only the
 * message the server sends with a successful call.
 */
package com.cloud.api.bean;

import java.io.Serializable;

/**
 * 所有接口返回数据的基类
 */
public class BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 接口成功时服务端返回的提示信息 */
    private String successMsg;

    public String getSuccessMsg() {
        return successMsg;
    }

    public void setSuccessMsg(String successMsg) {
        this.successMsg = successMsg;
    }
}
