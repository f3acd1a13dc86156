/*
 * Holds the result of registering a berth: the lot and record ids, a preset amount and whether it
 * can be paid, the registration status and a unique id string.
 */
package com.cloud.api.bean;

/**
 * 登记车位信息
 */
public class RegisteredBerthInfo extends BaseBean {

    /**
     * 是否够付预登记价格
     */
    private Integer isAffordable;
    /**
     * 停车场Id
     */
    private Long parkId;
    /**
     * 预登记价格
     */
    private Integer presetAmount;
    /**
     * 记录Id
     */
    private Long recordId;
    /**
     * 登记状态
     */
    private Integer registerStatus;
    /**
     * 唯一标识
     */
    private String uniqueId;


    /**
     * Raw Integer code with no boolean helper; null when not received.
     */
    public Integer getIsAffordable() {
        return isAffordable;
    }

    public Long getParkId() {
        return parkId;
    }

    /**
     * Integer amount as received, with no default when missing.
     */
    public Integer getPresetAmount() {
        return presetAmount;
    }

    /**
     * Boxed Long that may be null before a record exists.
     */
    public Long getRecordId() {
        return recordId;
    }

    /**
     * Raw status code; this class defines no named values for it.
     */
    public Integer getRegisterStatus() {
        return registerStatus;
    }

    /**
     * Kept as the received string; nothing here checks its format.
     */
    public String getUniqueId() {
        return uniqueId;
    }

    public void setIsAffordable(Integer isAffordable) {
        this.isAffordable = isAffordable;
    }

    public void setParkId(Long parkId) {
        this.parkId = parkId;
    }

    public void setPresetAmount(Integer presetAmount) {
        this.presetAmount = presetAmount;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public void setRegisterStatus(Integer registerStatus) {
        this.registerStatus = registerStatus;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
