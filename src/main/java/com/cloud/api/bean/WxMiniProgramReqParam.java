/*
 * Holds only the mini-program page path read from a response, exposed without a setter.
 */
package com.cloud.api.bean;

/**
 * 打开微信小程序的参数
 */
public class WxMiniProgramReqParam extends BaseBean {

    /** 小程序页面路径 */
    private String path;

    public String getPath() {
        return path;
    }
}
