/*
 * Base type for invoiceable orders. It holds the fields every order kind shares: amount, merchant,
 * park, plate, a group id string and two selection flags. It leaves getRecordId and getRecordNo
 * abstract, and each subclass answers them from whichever of its own fields identifies the record.
 * A list of mixed order kinds can therefore be handled through this type alone.
 */
package com.cloud.api.bean;

public abstract class InvoiceOrder extends BaseBean {

    private String groupIdStr;

    //交易金额
    private Integer invoiceAmount;

    //商户号
    private String merchantId;

    private Long parkId;

    //停车场类型
    private Integer parkingType;

    //车牌颜色
    private Integer plateColor;

    //使能
    private boolean enable = true;

    //选中状态
    private boolean isChoose = false;

    //停车场名称
    private String parkingName;

    //车牌号
    private String plateNo;

    /**
     * Each new order starts enabled and not chosen; in this class the flags change only through
     * setEnable and setChoose.
     */
    public boolean isChoose() {
        return isChoose;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getGroupIdStr() {
        return groupIdStr;
    }

    /**
     * invoiceAmount is boxed and may be null, so summing the amounts of chosen orders needs a null
     * check on each one.
     */
    public Integer getInvoiceAmount() {
        return invoiceAmount;
    }

    public String getMerchantId() {
        return merchantId;
    }

    /**
     * parkId is a boxed Long here, so a missing park reads null, unlike the primitive long parkId
     * in HikLock, which reads 0.
     */
    public Long getParkId() {
        return parkId;
    }

    public String getParkingName() {
        return parkingName;
    }

    public Integer getParkingType() {
        return parkingType;
    }

    public Integer getPlateColor() {
        return plateColor;
    }

    public String getPlateNo() {
        return plateNo;
    }

    /**
     * 接口获取记录ID
     */
    public abstract int getRecordId();

    /**
     * 接口获取记录流水号
     */
    public abstract String getRecordNo();

    public void setGroupIdStr(String groupIdStr) {
        this.groupIdStr = groupIdStr;
    }

    public void setInvoiceAmount(Integer invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setParkId(Long parkId) {
        this.parkId = parkId;
    }

    public void setParkingName(String parkingName) {
        this.parkingName = parkingName;
    }

    public void setParkingType(Integer parkingType) {
        this.parkingType = parkingType;
    }

    public void setPlateColor(Integer plateColor) {
        this.plateColor = plateColor;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

}
