/*
 * Describes one unpaid parking record: the park id, the amount still owed, the parking name, the
 * start time and period as strings, and a unique id. Being Serializable lets an ArrearsInfo
 * holding these records be serialized as a whole.
 */
package com.cloud.api.bean;

import java.io.Serializable;

public class ArrearsRecord implements Serializable {
    private Long parkId;
    /**
     * A nullable Integer with no default applied, unlike the berth-count getters in the bag beans.
     * Callers must handle null before doing arithmetic with it.
     */
    private Integer shouldPayLeft;
    private String parkPeriodTime;
    private String parkStartTime;
    private String parkingName;
    private String uniqueId;

    public Long getParkId() {
        return parkId;
    }

    public String getParkPeriodTime() {
        return parkPeriodTime;
    }

    public String getParkStartTime() {
        return parkStartTime;
    }

    public String getParkingName() {
        return parkingName;
    }

    public Integer getShouldPayLeft() {
        return shouldPayLeft;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setParkId(Long parkId) {
        this.parkId = parkId;
    }

    public void setParkPeriodTime(String parkPeriodTime) {
        this.parkPeriodTime = parkPeriodTime;
    }

    public void setParkStartTime(String parkStartTime) {
        this.parkStartTime = parkStartTime;
    }

    public void setParkingName(String parkingName) {
        this.parkingName = parkingName;
    }

    public void setShouldPayLeft(Integer shouldPayLeft) {
        this.shouldPayLeft = shouldPayLeft;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

}
