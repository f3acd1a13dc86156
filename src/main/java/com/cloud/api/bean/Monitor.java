/*
 * Holds one monitoring device entry: an area name, a device serial and a channel number on that
 * device.
 */
package com.cloud.api.bean;

public class Monitor extends BaseBean{

    /**
     *区域名称
     */
    private String areaName;

    /**
     *设备通道号
     */
    private Integer channelNo;
    private String deviceSerial;

    public String getAreaName() {
        return areaName;
    }

    /**
     * channelNo is boxed and reads null when the input omits it, so unbox it only after a null
     * check.
     */
    public Integer getChannelNo() {
        return channelNo;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setChannelNo(Integer channelNo) {
        this.channelNo = channelNo;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }
}
