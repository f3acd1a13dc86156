package com.cloud.api.bean;

/**
 * 入场登记结果
 */
public class ParkInResult extends BaseBean {
}
