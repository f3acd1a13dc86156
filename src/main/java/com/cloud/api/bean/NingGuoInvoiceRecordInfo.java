/*
 * Holds one invoice application record as plain fields with accessors and no logic.
 * NingGuoInvoiceDetailInfo extends it, so any field added here also appears on every detail
 * object, and that subclass inherits the Serializable marker.
 */
package com.cloud.api.bean;

import java.io.Serializable;

/**
 * 开票记录
 */
public class NingGuoInvoiceRecordInfo extends BaseBean implements Serializable {
    /**
     * 申请开票时间
     */
    private String applyTime;
    /**
     * 业务类型说明
     */
    private String busiTypeText;
    /**
     * 开票金额
     */
    private Integer invoiceAmount;
    /**
     * 开票金额说明
     */
    private String invoiceAmountText;
    /**
     * 开票申请ID
     */
    private Long invoiceId;
    /**
     * 发票状态（0：待开具；1：待领取；2：配送中-已打印-待领取；3：已领取）
     */
    private Integer invoiceState;
    /**
     * 发票状态说明
     */
    private String invoiceStateText;
    /**
     * 开票的停车、充电记录id
     */
    private Long recordId;

    public String getApplyTime() {
        return applyTime;
    }

    public String getBusiTypeText() {
        return busiTypeText;
    }

    /**
     * The amount is an Integer kept beside a separate text form in invoiceAmountText; the two are
     * set independently and neither is derived from the other here.
     */
    public Integer getInvoiceAmount() {
        return invoiceAmount;
    }

    public String getInvoiceAmountText() {
        return invoiceAmountText;
    }

    /**
     * invoiceId and recordId are both Long and stay null until set.
     */
    public Long getInvoiceId() {
        return invoiceId;
    }

    /**
     * The state is an Integer that may be null; the documented codes run from 0 to 3, but nothing
     * here rejects other values.
     */
    public Integer getInvoiceState() {
        return invoiceState;
    }

    public String getInvoiceStateText() {
        return invoiceStateText;
    }

    public Long getRecordId() {
        return recordId;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public void setBusiTypeText(String busiTypeText) {
        this.busiTypeText = busiTypeText;
    }

    public void setInvoiceAmount(Integer invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public void setInvoiceAmountText(String invoiceAmountText) {
        this.invoiceAmountText = invoiceAmountText;
    }

    public void setInvoiceId(Long invoiceId) {
        this.invoiceId = invoiceId;
    }

    public void setInvoiceState(Integer invoiceState) {
        this.invoiceState = invoiceState;
    }

    public void setInvoiceStateText(String invoiceStateText) {
        this.invoiceStateText = invoiceStateText;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }
}
