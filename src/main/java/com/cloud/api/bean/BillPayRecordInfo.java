/*
 * Records one payment on a bill and any refund against it, as integer amounts plus string times,
 * type labels and trade or refund numbers. The accessors store and return values unchanged and do
 * no arithmetic between the amounts.
 */
package com.cloud.api.bean;

import com.google.gson.annotations.SerializedName;

public class BillPayRecordInfo extends BaseBean {

    /**
     * Every money field is an Integer and can be null, so unboxing it into an int without a null
     * check throws NullPointerException.
     */
    private Integer deductMoney;
    private Integer payMoney;

    /**
     * Times are kept as strings exactly as received and are not parsed here.
     */
    private String payTime;
    private String payTypeValue;

    /**
     * Gson reads and writes this field under the JSON key precharge, not preCharge; if the
     * annotation is removed, Gson uses the field name and the value is no longer filled from that
     * key.
     */
    @SerializedName("precharge")
    private Integer preCharge;

    private Integer refundMoney;
    private String refundNo;
    private String refundTime;
    private String refundTypeValue;
    private String tradeNo;
    public Integer getDeductMoney(){
        return deductMoney;
    }
    public Integer getPayMoney(){
        return payMoney;
    }
    public String getPayTime(){
        return payTime;
    }
    public String getPayTypeValue(){
        return payTypeValue;
    }
    public Integer getPreCharge(){
        return preCharge;
    }
    public Integer getRefundMoney(){
        return refundMoney;
    }
    public String getRefundNo(){
        return refundNo;
    }
    public String getRefundTime(){
        return refundTime;
    }
    public String getRefundTypeValue(){
        return refundTypeValue;
    }
    public String getTradeNo(){
        return tradeNo;
    }
    public void setDeductMoney(Integer deductMoney){
        this.deductMoney = deductMoney;
    }
    public void setPayMoney(Integer payMoney){
        this.payMoney = payMoney;
    }
    public void setPayTime(String payTime){
        this.payTime = payTime;
    }
    public void setPayTypeValue(String payTypeValue){
        this.payTypeValue = payTypeValue;
    }
    public void setPreCharge(Integer preCharge){
        this.preCharge = preCharge;
    }
    public void setRefundMoney(Integer refundMoney){
        this.refundMoney = refundMoney;
    }
    public void setRefundNo(String refundNo){
        this.refundNo = refundNo;
    }
    public void setRefundTime(String refundTime){
        this.refundTime = refundTime;
    }
    public void setRefundTypeValue(String refundTypeValue){
        this.refundTypeValue = refundTypeValue;
    }
    public void setTradeNo(String tradeNo){
        this.tradeNo = tradeNo;
    }
}
