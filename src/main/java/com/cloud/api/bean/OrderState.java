/*
 * Pairs an Integer order state with an explanation string, with plain accessors and no logic or
 * checks.
 */
package com.cloud.api.bean;

public class OrderState extends BaseBean {
    private String explain;
    private Integer orderState;

    public String getExplain() {
        return explain;
    }

    public Integer getOrderState() {
        return orderState;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setOrderState(Integer orderState) {
        this.orderState = orderState;
    }
}
