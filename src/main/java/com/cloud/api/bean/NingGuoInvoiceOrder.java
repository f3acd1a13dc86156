/*
 * Describes one order that can be invoiced, combining data fields with two boolean flags that have
 * defaults. A new order starts enabled and not chosen. The two flags are set separately and
 * nothing links them, so an order can be marked chosen while disabled unless callers check
 * isEnable first. The amount is an Integer and the rate a string, and both are returned as set.
 */
package com.cloud.api.bean;

public class NingGuoInvoiceOrder extends BaseBean {

    /**
     * 合约周期
     */
    private String bargainMonth;
    /**
     * 订单号
     */
    private String billNo;
    /**
     * 业务类型
     */
    private Integer busiType;
    /**
     * 业务类型说明
     */
    private String busiTypeText;
    /**
     * 可开票金额
     */
    private Integer invoiceAmount;
    /**
     * 发票科目
     */
    private String invoiceSubject;
    /**
     * 科目ID
     */
    private Long invoiceSubjectId;
    /**
     * 停车场id
     */
    private Long parkId;
    /**
     * 停车场名称
     */
    private String parkingName;
    /**
     * 车牌号
     */
    private String plateNo;
    /**
     * 消费时间
     */
    private String purchaseTime;
    /**
     * 税率
     */
    private String rate;
    /**
     * 停车记录id
     */
    private Long recordId;


    /**
     * 此项是订单是否可以选择开票 为否在界面显示为灰色表示不可选中 选择为可选中
     */
    private boolean enable = true;
    /**
     * Starts false, so a freshly built order is unselected until setChoose(true) is called.
     */
    private boolean isChoose = false;

    public String getBargainMonth() {
        return bargainMonth;
    }

    public String getBillNo() {
        return billNo;
    }

    public Integer getBusiType() {
        return busiType;
    }

    public String getBusiTypeText() {
        return busiTypeText;
    }

    /**
     * Unboxing this amount, for example when adding it to a total, throws NullPointerException if
     * it was never set.
     */
    public Integer getInvoiceAmount() {
        return invoiceAmount;
    }

    public String getInvoiceSubject() {
        return invoiceSubject;
    }

    public Long getInvoiceSubjectId() {
        return invoiceSubjectId;
    }

    public Long getParkId() {
        return parkId;
    }

    public String getParkingName() {
        return parkingName;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public String getPurchaseTime() {
        return purchaseTime;
    }

    public String getRate() {
        return rate;
    }

    /**
     * The record id is a Long here, an Integer in the monitored-vehicle bean and an int in the
     * park record bean, so converting between them needs care.
     */
    public Long getRecordId() {
        return recordId;
    }

    /**
     * Both flags are primitive booleans, so they are never null: isChoose defaults to false and
     * enable to true.
     */
    public boolean isChoose() {
        return isChoose;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setBargainMonth(String bargainMonth) {
        this.bargainMonth = bargainMonth;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setBusiType(Integer busiType) {
        this.busiType = busiType;
    }

    public void setBusiTypeText(String busiTypeText) {
        this.busiTypeText = busiTypeText;
    }

    /**
     * Writes the field isChoose; the parameter is named differently, so no this qualifier is
     * needed.
     */
    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setInvoiceAmount(Integer invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public void setInvoiceSubject(String invoiceSubject) {
        this.invoiceSubject = invoiceSubject;
    }

    public void setInvoiceSubjectId(Long invoiceSubjectId) {
        this.invoiceSubjectId = invoiceSubjectId;
    }

    public void setParkId(Long parkId) {
        this.parkId = parkId;
    }

    public void setParkingName(String parkingName) {
        this.parkingName = parkingName;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public void setPurchaseTime(String purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }
}
