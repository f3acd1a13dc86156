/*
 * Read-only package data filled by JSON parsing; both fields are boxed, so an absent value stays
 * null instead of 0.
 */
package com.cloud.api.bean;

/**
 * 套餐基本信息
 */
public class BasePackage extends BaseBean {

    /** 套餐时长 */
    private Integer duration;
    /** 套餐价格，单位分 */
    private Integer price;

    public Integer getDuration() {
        return duration;
    }

    public Integer getPrice() {
        return price;
    }
}
