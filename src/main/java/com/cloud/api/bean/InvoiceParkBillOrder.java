/*
 * Represents one invoiceable parking bill: parking start and end times, a period, a start month
 * and a purchase time, on top of the InvoiceOrder fields. Unlike the other order kinds, it answers
 * the generic record id from recordId and the record number from uniqueId.
 */
package com.cloud.api.bean;

public class InvoiceParkBillOrder extends InvoiceOrder {

    private String parkEndTime;
    private String parkPeriodTime;
    private String parkStartMonth;
    private String parkStartTime;
    private String purchaseTime;
    private Integer recordId;
    private String uniqueId;

    public InvoiceParkBillOrder() {
    }

    public String getParkEndTime() {
        return parkEndTime;
    }

    public String getParkPeriodTime() {
        return parkPeriodTime;
    }

    public String getParkStartMonth() {
        return parkStartMonth;
    }

    public String getParkStartTime() {
        return parkStartTime;
    }

    public String getPurchaseTime() {
        return purchaseTime;
    }

    /**
     * 接口获取记录ID
     */
    @Override
    public int getRecordId() {
        // Unboxes recordId, so calling this before setRecordId has stored a non-null value throws
        // NullPointerException.
        return this.recordId;
    }

    /**
     * 接口获取记录流水号
     */
    @Override
    public String getRecordNo() {
        // For a parking bill the record number is uniqueId, not an order number; this getter is
        // the only read of that field in the class.
        return this.uniqueId;
    }

    public void setParkEndTime(String parkEndTime) {
        this.parkEndTime = parkEndTime;
    }

    public void setParkPeriodTime(String parkPeriodTime) {
        this.parkPeriodTime = parkPeriodTime;
    }

    public void setParkStartMonth(String parkStartMonth) {
        this.parkStartMonth = parkStartMonth;
    }

    public void setParkStartTime(String parkStartTime) {
        this.parkStartTime = parkStartTime;
    }

    public void setPurchaseTime(String purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public void setRecordId(Integer recordId) {
        this.recordId = recordId;
    }
}
