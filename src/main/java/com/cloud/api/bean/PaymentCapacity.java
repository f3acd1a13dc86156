/*
 * Pairs an int amount, read from the JSON key "amount", with a capacity string.
 */
package com.cloud.api.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 金额和支付容量
 */
public class PaymentCapacity extends BaseBean {

    /**
     * 金额
     */
    @SerializedName("amount")
    private int balance;

    /**
     * 支付容量
     */
    private String capacity;

    /**
     * Primitive int, so an absent "amount" leaves the Java default of 0 rather than null.
     */
    public int getBalance() {
        return balance;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }
}
