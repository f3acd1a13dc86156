/*
 * Holds one vehicle-flow record that names a lot and an entrance, with the time text and the
 * count. QuantityData keeps lists of these for rankings and totals.
 */
package com.cloud.api.bean;

/**
 * 流量数据
 */
public class ParkingQuantityData extends BaseBean {

    /**
     * 入口名称
     */
    private String entranceName;
    /**
     * 停车场名称
     */
    private String parkingName;
    /**
     * 统计时间
     */
    private String statisticalTime;
    /**
     * 车流量
     */
    private Integer vehicleFlow;


    public String getEntranceName() {
        return entranceName;
    }

    public String getParkingName() {
        return parkingName;
    }

    /**
     * Kept as the received string; nothing here parses or checks its format.
     */
    public String getStatisticalTime() {
        return statisticalTime;
    }

    /**
     * Boxed Integer, so it may be null when the count is missing; unbox with care.
     */
    public Integer getVehicleFlow() {
        return vehicleFlow;
    }

    public void setEntranceName(String entranceName) {
        this.entranceName = entranceName;
    }

    public void setParkingName(String parkingName) {
        this.parkingName = parkingName;
    }

    public void setStatisticalTime(String statisticalTime) {
        this.statisticalTime = statisticalTime;
    }

    public void setVehicleFlow(Integer vehicleFlow) {
        this.vehicleFlow = vehicleFlow;
    }
}
