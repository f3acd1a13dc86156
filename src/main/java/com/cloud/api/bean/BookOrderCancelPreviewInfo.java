/*
 * Previews what cancelling a booking would mean: when it would happen, an explanation text,
 * whether cancelling is allowed and how much deposit would come back. Each accessor stores and
 * returns its value unchanged.
 */
package com.cloud.api.bean;

public class BookOrderCancelPreviewInfo extends BaseBean {

    private String cancelTime;
    private String explain;
    /**
     * This is a raw integer flag with no boolean helper, so callers must compare the number
     * themselves and handle null.
     */
    private Integer isCancelable;
    /**
     * This is an integer amount and may be null when it is absent.
     */
    private Integer refundableDeposit;

    public String getCancelTime(){
        return cancelTime;
    }

    public String getExplain(){
        return explain;
    }

    public Integer getIsCancelable(){
        return isCancelable;
    }

    public Integer getRefundableDeposit(){
        return refundableDeposit;
    }
    public void setCancelTime(String cancelTime){
        this.cancelTime = cancelTime;
    }
    public void setExplain(String explain){
        this.explain = explain;
    }
    public void setIsCancelable(Integer isCancelable){
        this.isCancelable = isCancelable;
    }
    public void setRefundableDeposit(Integer refundableDeposit){
        this.refundableDeposit = refundableDeposit;
    }
}
