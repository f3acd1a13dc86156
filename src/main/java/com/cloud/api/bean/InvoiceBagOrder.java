/*
 * Represents one invoiceable package purchase: package text and start month, purchase and period
 * times, and order id, number and state, on top of the shared InvoiceOrder fields. It answers
 * InvoiceOrder's generic record id and record number from its own orderId and orderNo. Code
 * holding any InvoiceOrder therefore reaches these values through getRecordId and getRecordNo
 * without knowing the order kind.
 */
package com.cloud.api.bean;

public class InvoiceBagOrder extends InvoiceOrder {
    private String bagPackageStr;
    private String bagStartMonth;
    private String endTime;
    //流水ID
    private Integer orderId;
    //流水号
    private String orderNo;
    //订单状态
    private Integer orderState;
    //包类型
    private Integer pkgType;
    private String purchaseTime;
    //开始时间
    private String startTime;

    public InvoiceBagOrder() {
    }

    public String getBagPackageStr() {
        return bagPackageStr;
    }

    public String getBagStartMonth() {
        return bagStartMonth;
    }

    public String getEndTime() {
        return endTime;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public Integer getOrderState() {
        return orderState;
    }

    /**
     * pkgType is a raw integer code kept as given; this class does not interpret it.
     */
    public Integer getPkgType() {
        return pkgType;
    }

    public String getPurchaseTime() {
        return purchaseTime;
    }

    @Override
    public int getRecordId() {
        // Auto-unboxes orderId to int, so calling this before orderId is set throws
        // NullPointerException.
        return this.orderId;
    }

    @Override
    public String getRecordNo() {
        // The generic record number is just orderNo and is null until setOrderNo is called.
        return this.orderNo;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setBagPackageStr(String bagPackageStr) {
        this.bagPackageStr = bagPackageStr;
    }

    public void setBagStartMonth(String bagStartMonth) {
        this.bagStartMonth = bagStartMonth;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderState(Integer orderState) {
        this.orderState = orderState;
    }

    public void setPkgType(Integer pkgType) {
        this.pkgType = pkgType;
    }

    public void setPurchaseTime(String purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
