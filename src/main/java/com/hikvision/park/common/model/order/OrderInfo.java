/*
 * Mutable order data holder with public fields, no validation, and only Java's default zero and
 * null values.
 */
package com.hikvision.park.common.model.order;

import com.cloud.api.bean.PlateInfo;

import java.util.List;

/**
 * 车位包下单信息，由 OrderCreateAndPayDialog.Builder.setOrderInfo 转为下单请求
 */
public class OrderInfo {
    public long parkId;
    public String parkName;
    public List<PlateInfo> plates;
    public int price;
    public int duration;
    public String startTime;
    public int orderType;
    public int packageType;
    public String remark;
}
