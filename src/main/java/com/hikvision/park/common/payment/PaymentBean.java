package com.hikvision.park.common.payment;

/**
 * One payment record; duration and payType may be null.
 */
public class PaymentBean extends RecordBase {
    public Long orderId;
    public String title;
    public Integer duration;  //时长
    public Integer payType;  //支付类型
    public Integer amount;
    public String plateNo;

}
