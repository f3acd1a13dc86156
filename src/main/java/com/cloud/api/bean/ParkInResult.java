/*
 * Result of an entry registration with a plain int result code, so an absent result reads as 0,
 * plus the server's prompt text; both are settable after parsing.
 */
package com.cloud.api.bean;

/**
 * 入场登记结果
 */
public class ParkInResult extends BaseBean {

    /**
     * 0：登记成功；其他值：需用户确认后以该值重新登记
     */
    private int result;

    /**
     * 确认登记后服务端返回的提示
     */
    private String action;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
