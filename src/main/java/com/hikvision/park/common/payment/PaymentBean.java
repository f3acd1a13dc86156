package com.hikvision.park.common.payment;

/**
 * One payment record; duration and plateColor may be null.
 */
public class PaymentBean extends RecordBase {
    public Long parkId;
    public String berthNo;
    public Integer duration;  //时长
    public Integer plateColor;  //车牌颜色
    public Integer bookType;
    public String plateNo;

}
