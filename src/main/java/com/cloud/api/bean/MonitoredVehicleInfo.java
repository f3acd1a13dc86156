/*
 * Holds one monitored vehicle's data as plain mutable fields, each with a getter and a setter and
 * no other logic, so any value set is returned unchanged, null included. The park id is a Long
 * while the record id is an Integer, so callers that compare them or pass them on must match those
 * types.
 */
package com.cloud.api.bean;

/**
 * 受监控车辆信息
 */
public class MonitoredVehicleInfo extends BaseBean{

    /**
     * 受监控原因
     */
    private String monitoredReason;
    /**
     * 受监控时间
     */
    private String monitoredTime;
    /**
     * 停车场ID
     */
    private Long parkId;
    /**
     * 停车状态
     */
    private Integer parkState;
    /**
     * 停车场名称
     */
    private String parkingName;
    /**
     * 车牌号
     */
    private String plateNo;
    /**
     * 车牌图片地址
     */
    private String platePicUrl;
    /**
     * 停车记录ID
     */
    private Integer recordId;

    public String getMonitoredReason() {
        return monitoredReason;
    }

    public String getMonitoredTime() {
        return monitoredTime;
    }

    /**
     * Returns a boxed Long that is null until set; unboxing it into a primitive long would throw
     * NullPointerException.
     */
    public Long getParkId() {
        return parkId;
    }

    public Integer getParkState() {
        return parkState;
    }

    public String getParkingName() {
        return parkingName;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public String getPlatePicUrl() {
        return platePicUrl;
    }

    /**
     * Record id is an Integer here but a Long in the invoice beans, so values above
     * Integer.MAX_VALUE cannot be stored in this field.
     */
    public Integer getRecordId() {
        return recordId;
    }

    public void setMonitoredReason(String monitoredReason) {
        this.monitoredReason = monitoredReason;
    }

    public void setMonitoredTime(String monitoredTime) {
        this.monitoredTime = monitoredTime;
    }

    public void setParkId(Long parkId) {
        this.parkId = parkId;
    }

    public void setParkState(Integer parkState) {
        this.parkState = parkState;
    }

    public void setParkingName(String parkingName) {
        this.parkingName = parkingName;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public void setPlatePicUrl(String platePicUrl) {
        this.platePicUrl = platePicUrl;
    }

    public void setRecordId(Integer recordId) {
        this.recordId = recordId;
    }
}
