/*
 * Represents one invoiceable purchase of merchant coupons: a batch id, a description, a purchase
 * time and a start month, added to the InvoiceOrder fields. It uses orderId and orderNo as the
 * generic record id and record number.
 */
package com.cloud.api.bean;

public class InvoiceMerchantCouponOrder extends InvoiceOrder {

    /**
     * batchId is a String here while MerchantCoupon keeps its batchId as an Integer, so linking an
     * order to its coupon batch needs a conversion.
     */
    private String batchId;
    private String couponDesc;
    private Integer orderId;
    private String orderNo;
    private String purchaseTime;
    private String startMonth;

    public InvoiceMerchantCouponOrder() {
    }

    public String getBatchId() {
        return batchId;
    }

    public String getCouponDesc() {
        return couponDesc;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPurchaseTime() {
        return purchaseTime;
    }

    /**
     * 接口获取记录ID
     */
    @Override
    public int getRecordId() {
        // Unboxes orderId, so a null orderId throws NullPointerException here.
        return this.orderId;
    }

    /**
     * 接口获取记录流水号
     */
    @Override
    public String getRecordNo() {
        return this.orderNo;
    }

    public String getStartMonth() {
        return startMonth;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public void setCouponDesc(String couponDesc) {
        this.couponDesc = couponDesc;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPurchaseTime(String purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public void setStartMonth(String startMonth) {
        this.startMonth = startMonth;
    }
}
