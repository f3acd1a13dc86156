/*
 * Serializable carrier of seven payment fields with no accessors, so its values are reached only
 * through field-level JSON conversion; the names match the payment SDK's request fields.
 */
package com.cloud.api.bean;

import java.io.Serializable;

/**
 * 微信支付请求参数，字段与微信SDK的PayReq同名，支付时原样转成json交给微信支付
 */
public class WxPayReq implements Serializable {

    private static final long serialVersionUID = 1L;

    private String appId;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    private String packageValue;
    private String sign;
}
