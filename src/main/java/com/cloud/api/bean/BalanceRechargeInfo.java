/*
 * Holds balance recharge options: the current balance, whether custom amounts are allowed, the
 * recharge packages and a usage-limit hint.
 */
package com.cloud.api.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BalanceRechargeInfo extends BaseBean {

    /**
     * amount : number, 余额信息
     * list : array
     * isSupportCustom : number, 是否支持自定义充值
     * useLimitTip : string, 余额使用限制提示
     */

    // 余额信息
    @SerializedName(value = "amount")
    private Integer balance;
    // 是否支持自定义充值
    private Integer isSupportCustom;
    // 充值金额列表
    private List<RechargePackage> list;
    // 余额使用限制提示
    private String useLimitTip;

    /**
     * The Java field is named balance, but Gson reads and writes it under the JSON key "amount",
     * so renaming the field does not change the wire name.
     */
    public Integer getBalance() {
        return balance;
    }

    public Integer getIsSupportCustom() {
        return isSupportCustom;
    }

    /**
     * Returns an empty list instead of null. That list is created on each call and never stored.
     */
    public List<RechargePackage> getList() {
        return list == null ? new ArrayList<>() : list;
    }

    public String getUseLimitTip() {
        return useLimitTip;
    }

    public void setBalance(Integer balance) {
        this.balance = balance;
    }

    public void setIsSupportCustom(Integer isSupportCustom) {
        this.isSupportCustom = isSupportCustom;
    }

    public void setList(List<RechargePackage> list) {
        this.list = list;
    }

    public void setUseLimitTip(String useLimitTip) {
        this.useLimitTip = useLimitTip;
    }
}
