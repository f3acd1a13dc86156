/*
 * Carries two public, nullable Integer fields on top of what RecordBase holds; callers read and
 * write them directly.
 */
package com.hikvision.park.common.third.payment.wxpay;

import com.hikvision.park.common.payment.RecordBase;

/**
 * 购买商户优惠券的下单请求：errorCode 为批次id，resultCode 为数量
 */
public class PaymentWxPayBean extends RecordBase {
    public Integer errorCode;
    public Integer resultCode;
}
