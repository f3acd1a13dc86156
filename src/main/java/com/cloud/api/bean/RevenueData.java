/*
 * Holds three revenue amounts: manual release, online payment and other.
 */
package com.cloud.api.bean;

public class RevenueData extends BaseBean {
    /**
     * 人工放行收入
     */
    private Integer manualAmount;
    /**
     * 线上支付收入
     */
    private Integer onlineAmount;
    /**
     * 其他收入
     */
    private Integer otherAmount;

    /**
     * Each amount is a boxed Integer that may be null; no total is derived here.
     */
    public Integer getManualAmount() {
        return manualAmount;
    }

    public Integer getOnlineAmount() {
        return onlineAmount;
    }

    public Integer getOtherAmount() {
        return otherAmount;
    }

    public void setManualAmount(Integer manualAmount) {
        this.manualAmount = manualAmount;
    }

    public void setOnlineAmount(Integer onlineAmount) {
        this.onlineAmount = onlineAmount;
    }

    public void setOtherAmount(Integer otherAmount) {
        this.otherAmount = otherAmount;
    }
}
