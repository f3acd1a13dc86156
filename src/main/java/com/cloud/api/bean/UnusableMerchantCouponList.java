/*
 * Adds one description string to a PageResult page of coupons, with the list behaviour inherited
 * from PageResult.
 */
package com.cloud.api.bean;

import com.cloud.api.response.PageResult;

/**
 * 不可用优惠列表
 */
public class UnusableMerchantCouponList<T> extends PageResult<T> {
    /**
     * Plain string with no SerializedName, so Gson maps it from "constraintDesc".
     */
    private String constraintDesc;

    public String getConstraintDesc() {
        return constraintDesc;
    }

    public void setConstraintDesc(String constraintDesc) {
        this.constraintDesc = constraintDesc;
    }
}
