/*
 * Carries the outcome of a bag-order cancellation check: when it would take effect, an
 * explanation, whether it is allowed and the deposit to refund. Each value is stored and returned
 * as given.
 */
package com.cloud.api.bean;

/**
 * cancelTime : string, 包段撤销时间
 * explain : string, 说明
 * isCancelable : number, 是否可撤销(0-不可撤销 1-支持撤销)
 * refundableDeposit : number, 可退押金
 */

public class BagOrderCancelPreviewInfo extends BaseBean {

    //包段撤销时间
    private String cancelTime;

    // 说明
    private String explain;

    // 是否可撤销(0-不可撤销 1-支持撤销)
    private Integer isCancelable;

    // 可退押金
    private Integer refundableDeposit;

    public String getCancelTime() {
        return cancelTime;
    }

    public String getExplain() {
        return explain;
    }

    /**
     * Returned as a raw Integer with no null-safe helper like BagOrderInfo.canReBag. Comparing it
     * with 1 by unboxing throws when it is null, so use equals or check for null first.
     */
    public Integer getIsCancelable() {
        return isCancelable;
    }

    public Integer getRefundableDeposit() {
        return refundableDeposit;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setIsCancelable(Integer isCancelable) {
        this.isCancelable = isCancelable;
    }

    public void setRefundableDeposit(Integer refundableDeposit) {
        this.refundableDeposit = refundableDeposit;
    }

}
