/*
 * Represents one invoiceable booking order with a start month, start and end times and a period
 * string, on top of the InvoiceOrder fields. Like the package order, it exposes orderId and
 * orderNo as the generic record id and record number.
 */
package com.cloud.api.bean;

public class InvoiceBookOrder extends InvoiceOrder {
    private String bookStartMonth;
    private String endTime;
    //流水ID
    private Integer orderId;
    //流水号
    private String orderNo;
    private String periodTime;
    //开始时间
    private String startTime;

    public InvoiceBookOrder() {
    }

    public String getBookStartMonth() {
        return bookStartMonth;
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

    /**
     * periodTime is stored as given; this class does not derive it from startTime and endTime.
     */
    public String getPeriodTime() {
        return periodTime;
    }

    @Override
    public int getRecordId() {
        // Unboxes orderId, so a null orderId makes this throw NullPointerException instead of
        // returning a value.
        return this.orderId;
    }

    @Override
    public String getRecordNo() {
        return this.orderNo;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setBookStartMonth(String bookStartMonth) {
        this.bookStartMonth = bookStartMonth;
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

    public void setPeriodTime(String periodTime) {
        this.periodTime = periodTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
