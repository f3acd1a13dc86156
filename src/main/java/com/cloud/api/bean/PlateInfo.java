/*
 * Holds one plate number and colour, with its id, default mark, deduction state and a local
 * selection flag. PlateDeductionInfo extends it with more fields.
 */
package com.cloud.api.bean;

/**
 * 车牌信息
 */
public class PlateInfo extends BaseBean {

    /**
     * 车牌（车牌色）是否被选中
     */
    private boolean isCheck = false;
    /**
     * 车牌色名称
     */
    private String colorName;
    /**
     * 是否默认车牌
     */
    private Integer isDefault;
    /**
     * 车牌色代码
     */
    private Integer plateColor;
    /**
     * 代扣状态
     */
    private Integer plateDeductionState;
    /**
     * 车牌Id
     */
    private Integer plateId;
    /**
     * 车牌号
     */
    private String plateNo;

    /**
     * Leaves all fields at their defaults: isCheck false, all others null.
     */
    public PlateInfo() {
    }

    /**
     * Sets only the number and colour code; plateId, colorName and the rest stay null, and isCheck
     * stays false.
     */
    public PlateInfo(String plateNo, Integer plateColor) {
        this.plateNo = plateNo;
        this.plateColor = plateColor;
    }

    public String getColorName() {
        return colorName;
    }

    public Integer getIsDefault() {
        return isDefault;
    }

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

    /**
     * Local selection state that starts false; no Gson mapping changes its name.
     */
    public boolean isCheck() {
        return isCheck;
    }

    /**
     * Changes only the selection flag and no other field.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public void setIsDefault(Integer isDefault) {
        this.isDefault = isDefault;
    }

    public void setPlateColor(Integer plateColor) {
        this.plateColor = plateColor;
    }

    public void setPlateDeductionState(Integer plateDeductionState) {
        this.plateDeductionState = plateDeductionState;
    }

    public void setPlateId(Integer plateId) {
        this.plateId = plateId;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }
}
