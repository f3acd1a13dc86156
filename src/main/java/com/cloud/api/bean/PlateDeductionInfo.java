/*
 * Adds open and close rules for plate deduction on top of PlateInfo's plate fields. deductionState
 * here is a separate field from the inherited plateDeductionState, so each has its own getter and
 * JSON key.
 */
package com.cloud.api.bean;

/**
 * 信用车牌
 */
public class PlateDeductionInfo extends PlateInfo {

    /**
     * 关闭信用的说明
     */
    private String closeExplain;
    /**
     * 代扣状态
     */
    private Integer deductionState;
    /**
     * 车牌（车牌色）是否支持关闭
     */
    private Integer isSupportClose;
    /**
     * 车牌（车牌色）是否支持开通
     */
    private Integer isSupportOpen;
    /**
     * 开启信用的说明
     */
    private String openExplain;

    public String getCloseExplain() {
        return closeExplain;
    }

    /**
     * Not the same value as the inherited getPlateDeductionState(); each reads its own field.
     */
    public Integer getDeductionState() {
        return deductionState;
    }


    /**
     * Raw Integer code with no boolean helper; null means the value was not received.
     */
    public Integer getIsSupportClose() {
        return isSupportClose;
    }

    public Integer getIsSupportOpen() {
        return isSupportOpen;
    }

    /**
     * Text shown for opening; shown next to isSupportOpen but not tied to it in code.
     */
    public String getOpenExplain() {
        return openExplain;
    }

    public void setCloseExplain(String closeExplain) {
        this.closeExplain = closeExplain;
    }

    public void setDeductionState(Integer deductionState) {
        this.deductionState = deductionState;
    }

    public void setIsSupportClose(Integer isSupportClose) {
        this.isSupportClose = isSupportClose;
    }

    public void setIsSupportOpen(Integer isSupportOpen) {
        this.isSupportOpen = isSupportOpen;
    }

    public void setOpenExplain(String openExplain) {
        this.openExplain = openExplain;
    }
}
