/*
 * Extends the invoice record bean with the fields of one invoice's detail, so a detail object also
 * exposes every inherited record accessor, such as the amount, state and record id. All fields are
 * plain values set and read through accessors with no validation. Text fields such as the rate and
 * the invoice time stay as strings, so any numeric or date handling falls to callers.
 */
package com.cloud.api.bean;

/**
 * 开票详情
 */
public class NingGuoInvoiceDetailInfo extends NingGuoInvoiceRecordInfo {

    /**
     * 发票科目
     */
    private String invoiceSubject;
    /**
     * 开票科目ID
     */
    private Long invoiceSubjectId;
    /**
     * 开票时间
     */
    private String invoiceTime;
    /**
     * 发票抬头
     */
    private String invoiceTitle;
    /**
     * 发票抬头类型
     */
    private Integer invoiceTitleType;
    /**
     * 电话
     */
    private String phone;
    /**
     * 税率
     */
    private String rate;
    /**
     * 备注
     */
    private String remark;
    /**
     * 是否支持重开发票
     */
    private Integer supportAnewInvoice;
    /**
     * 开户账号
     */
    private String taxpayerAccount;
    /**
     * 地址
     */
    private String taxpayerAddr;
    /**
     * 纳税人识别码
     */
    private String taxpayerId;

    public String getInvoiceSubject() {
        return invoiceSubject;
    }

    /**
     * The subject id is a Long kept apart from the subject text in invoiceSubject; the two are set
     * independently and nothing here keeps them consistent.
     */
    public Long getInvoiceSubjectId() {
        return invoiceSubjectId;
    }

    public String getInvoiceTime() {
        return invoiceTime;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    /**
     * The title type and supportAnewInvoice are Integer flags that may be null, so compare them
     * with equals or check for null first rather than unboxing.
     */
    public Integer getInvoiceTitleType() {
        return invoiceTitleType;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Returns the rate exactly as the string it was set to, so parsing it as a number is up to the
     * caller and can fail on unexpected text.
     */
    public String getRate() {
        return rate;
    }

    public String getRemark() {
        return remark;
    }

    public Integer getSupportAnewInvoice() {
        return supportAnewInvoice;
    }

    public String getTaxpayerAccount() {
        return taxpayerAccount;
    }

    public String getTaxpayerAddr() {
        return taxpayerAddr;
    }

    public String getTaxpayerId() {
        return taxpayerId;
    }

    public void setInvoiceSubject(String invoiceSubject) {
        this.invoiceSubject = invoiceSubject;
    }

    public void setInvoiceSubjectId(Long invoiceSubjectId) {
        this.invoiceSubjectId = invoiceSubjectId;
    }

    public void setInvoiceTime(String invoiceTime) {
        this.invoiceTime = invoiceTime;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public void setInvoiceTitleType(Integer invoiceTitleType) {
        this.invoiceTitleType = invoiceTitleType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSupportAnewInvoice(Integer supportAnewInvoice) {
        this.supportAnewInvoice = supportAnewInvoice;
    }

    public void setTaxpayerAccount(String taxpayerAccount) {
        this.taxpayerAccount = taxpayerAccount;
    }

    public void setTaxpayerAddr(String taxpayerAddr) {
        this.taxpayerAddr = taxpayerAddr;
    }

    public void setTaxpayerId(String taxpayerId) {
        this.taxpayerId = taxpayerId;
    }
}
