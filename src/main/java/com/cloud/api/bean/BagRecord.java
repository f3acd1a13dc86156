/*
 * Describes one bag purchase record: package, berth number and count, order number and state,
 * payment type, price, purchase time, refund amount and validity period. Values are stored as
 * given, and only getBerthCount replaces a missing value, using 0.
 */
package com.cloud.api.bean;

/**
 * bagPackage : string, 包段套餐
 * berthCount : integer, 车位数量
 * berthNo : string, 泊位编号
 * orderNo : string, 订单号
 * orderState : integer, 订单状态
 * payType : string, 支付方式
 * price : integer, 包段价格
 * purchaseTime : string, 购买时间
 * refundMoney : integer, 退款金额
 * validDate : string, 包段有效期
 */

public class BagRecord extends BaseBean {

    // 支付包段
    private String bagPackage;
    // 车位数量
    private Integer berthCount;
    // 泊位编号
    private String berthNo;
    // 支付订单号
    private String orderNo;
    // 订单状态
    private Integer orderState;
    //支付方式
    private String payType;
    // 支付金额
    private Integer price;
    // 购买时间
    private String purchaseTime;
    // 退款金额
    private Integer refundMoney;
    // 包段有效期
    private String validDate;

    public String getBagPackage() {
        return bagPackage;
    }

    /**
     * A missing count reads as 0, matching BagOrderInfo.getBerthCount. For example, an unset
     * record reports 0 berths instead of null.
     */
    public Integer getBerthCount() {
        return berthCount == null ? 0 : berthCount;
    }

    public String getBerthNo() {
        return berthNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    /**
     * orderState is a nullable Integer code, and its values are not interpreted here.
     */
    public Integer getOrderState() {
        return orderState;
    }

    /**
     * payType is a string rather than a numeric code like orderState.
     */
    public String getPayType() {
        return payType;
    }

    /**
     * Unlike berthCount, no default is applied here, so unboxing an unset price throws
     * NullPointerException.
     */
    public Integer getPrice() {
        return price;
    }

    public String getPurchaseTime() {
        return purchaseTime;
    }

    /**
     * Like price, this returns null when unset.
     */
    public Integer getRefundMoney() {
        return refundMoney;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setBagPackage(String bagPackage) {
        this.bagPackage = bagPackage;
    }

    public void setBerthCount(Integer berthCount) {
        this.berthCount = berthCount;
    }

    public void setBerthNo(String berthNo) {
        this.berthNo = berthNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderState(Integer orderState) {
        this.orderState = orderState;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public void setPurchaseTime(String purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public void setRefundMoney(Integer refundMoney) {
        this.refundMoney = refundMoney;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }
}
