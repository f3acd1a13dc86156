package com.cloud.api.bean;

/**
 * 车辆详情：车牌Id、车牌号、车牌色和余额代扣状态，与车牌信息相同
 */
public class VehicleInfo extends PlateInfo {
}
