/*
 * Holds one negotiated price offer: its id, name and amount, the daytime period and monthly
 * duration as strings, and the user's wallet balance.
 */
package com.cloud.api.bean;

public class BargainInfo extends BaseBean {

    private Integer balanceAmount; //用户钱包的余额
    private Integer bargainAmount; //议价金额
    private String bargainDayTime; //日间时段
    /**
     * bargainId is an Integer, while the period and duration fields are free strings that are
     * stored unparsed.
     */
    private Integer bargainId; //议价id
    private String bargainMonth; // 包月时长
    private String bargainName; //议价名称

    /**
     * Both amounts are nullable Integers returned as stored with no defaults. Callers must check
     * for null before arithmetic such as comparing the balance with the bargain amount.
     */
    public Integer getBalanceAmount() {
        return balanceAmount;
    }

    public Integer getBargainAmount() {
        return bargainAmount;
    }

    public String getBargainDayTime() {
        return bargainDayTime;
    }

    public Integer getBargainId() {
        return bargainId;
    }

    public String getBargainMonth() {
        return bargainMonth;
    }

    public String getBargainName() {
        return bargainName;
    }

    public void setBalanceAmount(Integer balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public void setBargainAmount(Integer bargainAmount) {
        this.bargainAmount = bargainAmount;
    }

    public void setBargainDayTime(String bargainDayTime) {
        this.bargainDayTime = bargainDayTime;
    }

    public void setBargainId(Integer bargainId) {
        this.bargainId = bargainId;
    }

    public void setBargainMonth(String bargainMonth) {
        this.bargainMonth = bargainMonth;
    }

    public void setBargainName(String bargainName) {
        this.bargainName = bargainName;
    }

}
