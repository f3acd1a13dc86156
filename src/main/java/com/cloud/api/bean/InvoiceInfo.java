/*
 * Holds one invoice's details: amount, content, title, tax data, status, request and completion
 * times, a linked record id and a URL for resending. Gson maps three fields to JSON keys that
 * differ from their Java names, so the annotations fix the wire format, not the field names. Every
 * numeric field is boxed, so a value missing from the input stays null.
 */
package com.cloud.api.bean;

import com.google.gson.annotations.SerializedName;

public class InvoiceInfo extends BaseBean {

    /**
     * Gson fills this field only from the JSON key eMail, so the capital M must stay exactly as
     * written; a key spelled email would leave the field null.
     */
    @SerializedName("eMail")
    private String email;

    /**
     * 发票金额
     */
    private Integer invoiceAmount;

    /**
     * 开票完成时间
     */
    private String invoiceCompleteTime;

    /**
     * 发票内容
     */
    private String invoiceContent;

    /**
     * 发票内容类型
     */
    private Integer invoiceContentType;

    /**
     * 发票id
     */
    private String invoiceId;

    /**
     * 发票号码
     */
    private String invoiceNo;

    /**
     * 发票开具请求提交时间
     */
    private String invoiceRequestTime;

    /**
     * 开票状态
     */
    private Integer invoiceStatus;

    /**
     * 发票主体信息
     */
    private String invoiceSubject;

    /**
     * 发票抬头
     */
    @SerializedName("invoiceTiltle")
    private String invoiceTitle;

    /**
     * 发票抬头类型
     */
    private Integer invoiceTitleType;

    /**
     * An Integer, so it stays null when absent; unboxing it without a null check throws
     * NullPointerException.
     */
    private Integer recordId;

    /**
     * 重新发送发票提交URL
     */
    private String resendInvoiceURL;

    /**
     * 发票税率
     */
    private String taxRate;

    /**
     * 纳税人识别号
     */
    private String taxpayerId;

    public String getEmail() {
        return email;
    }

    /**
     * invoiceAmount is boxed and may be null; any sum or comparison must check it first.
     */
    public Integer getInvoiceAmount() {
        return invoiceAmount;
    }

    public String getInvoiceCompleteTime() {
        return invoiceCompleteTime;
    }

    public String getInvoiceContent() {
        return invoiceContent;
    }

    public Integer getInvoiceContentType() {
        return invoiceContentType;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public String getInvoiceRequestTime() {
        return invoiceRequestTime;
    }

    /**
     * invoiceStatus is a raw integer code that this class does not interpret, and it is null if
     * the input omits it.
     */
    public Integer getInvoiceStatus() {
        return invoiceStatus;
    }

    public String getInvoiceSubject() {
        return invoiceSubject;
    }

    /**
     * The title arrives under the JSON key invoiceTiltle, set by the field's annotation. This
     * getter and setInvoiceTitle use the Java name, so only that key has to match the incoming
     * JSON.
     */
    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public Integer getInvoiceTitleType() {
        return invoiceTitleType;
    }

    public Integer getRecordId() {
        return recordId;
    }

    /**
     * The resend URL is a plain string passed through unchanged; nothing here checks its form.
     */
    public String getResendInvoiceURL() {
        return resendInvoiceURL;
    }

    /**
     * The tax rate is kept as a string, not a number, so any arithmetic needs the caller to parse
     * it and handle a bad format.
     */
    public String getTaxRate() {
        return taxRate;
    }

    public String getTaxpayerId() {
        return taxpayerId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setInvoiceAmount(Integer invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public void setInvoiceCompleteTime(String invoiceCompleteTime) {
        this.invoiceCompleteTime = invoiceCompleteTime;
    }

    public void setInvoiceContent(String invoiceContent) {
        this.invoiceContent = invoiceContent;
    }

    public void setInvoiceContentType(Integer invoiceContentType) {
        this.invoiceContentType = invoiceContentType;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public void setInvoiceRequestTime(String invoiceRequestTime) {
        this.invoiceRequestTime = invoiceRequestTime;
    }

    public void setInvoiceStatus(Integer invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public void setInvoiceSubject(String invoiceSubject) {
        this.invoiceSubject = invoiceSubject;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public void setInvoiceTitleType(Integer invoiceTitleType) {
        this.invoiceTitleType = invoiceTitleType;
    }

    public void setRecordId(Integer recordId) {
        this.recordId = recordId;
    }

    public void setResendInvoiceURL(String resendInvoiceURL) {
        this.resendInvoiceURL = resendInvoiceURL;
    }

    public void setTaxRate(String taxRate) {
        this.taxRate = taxRate;
    }

    public void setTaxpayerId(String taxpayerId) {
        this.taxpayerId = taxpayerId;
    }
}
