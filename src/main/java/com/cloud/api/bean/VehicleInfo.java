package com.cloud.api.bean;

/**
 * 车辆详情
 */
public class VehicleInfo extends BaseBean {

    /** 车牌Id */
    private Integer plateId;
    /** 车牌号 */
    private String plateNo;
    /** 车牌色代码 */
    private Integer plateColor;
    /** 余额代扣状态，1：已开启 */
    private Integer plateDeductionState;

    public Integer getPlateColor() {
        return plateColor;
    }

    public Integer getPlateDeductionState() {
        return plateDeductionState;
    }

    public Integer getPlateId() {
        return plateId;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateDeductionState(Integer plateDeductionState) {
        this.plateDeductionState = plateDeductionState;
    }
}
