/*
 * Holds one batch of merchant coupons: its identity and type, value and price, issue date, period
 * and stats, the park it applies to, a QR code with its validity and several quantity counts. It
 * is a plain data holder with no logic, so nothing keeps the counts consistent with each other.
 * Every field is boxed or a string and may be null until set.
 */
package com.cloud.api.bean;

public class MerchantCoupon extends BaseBean {

    /**
     * batchId is an Integer here while InvoiceMerchantCouponOrder keeps batchId as a String, so
     * matching a coupon batch to its orders needs a conversion.
     */
    private Integer batchId;
    private String couponName;
    private Integer couponType;
    /**
     * The validity and issue fields are strings that this class never parses, so format and date
     * checks are up to callers.
     */
    private String couponUseValidity;
    private Integer couponValue;
    private Integer dailyRestQty;
    private String issueDate;
    private String issuePeriod;
    private String issueStats;
    /**
     * parkId is a Long, so an absent id is null rather than 0, unlike the primitive parkId in
     * HikLock.
     */
    private Long parkId;
    private String parkingName;
    private String parkingScope;
    private Integer price;
    /**
     * The quantity fields (dailyRestQty, purchaseableQty, remainingQty, totalQty, usedQty) are
     * each set on their own. No code here derives one from another, so any total, such as used
     * plus remaining, must be computed and null-checked by the caller.
     */
    private Integer purchaseableQty;
    private String qrCode;
    /**
     * qrValidity is an Integer stored apart from the qrCode string, and nothing in this class
     * checks one against the other.
     */
    private Integer qrValidity;
    private Integer remainingQty;
    private Integer totalQty;
    private String typeName;
    private Integer usedQty;

    public Integer getBatchId() {
        return batchId;
    }

    public String getCouponName() {
        return couponName;
    }

    public Integer getCouponType() {
        return couponType;
    }

    public String getCouponUseValidity() {
        return couponUseValidity;
    }

    public Integer getCouponValue() {
        return couponValue;
    }

    public Integer getDailyRestQty() {
        return dailyRestQty;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public String getIssuePeriod() {
        return issuePeriod;
    }

    public String getIssueStats() {
        return issueStats;
    }

    public Long getParkId() {
        return parkId;
    }

    public String getParkingName() {
        return parkingName;
    }

    public String getParkingScope() {
        return parkingScope;
    }

    public Integer getPrice() {
        return price;
    }

    public Integer getPurchaseableQty() {
        return purchaseableQty;
    }

    public String getQrCode() {
        return qrCode;
    }

    public Integer getQrValidity() {
        return qrValidity;
    }

    public Integer getRemainingQty() {
        return remainingQty;
    }

    public Integer getTotalQty() {
        return totalQty;
    }

    public String getTypeName() {
        return typeName;
    }

    public Integer getUsedQty() {
        return usedQty;
    }

    public void setBatchId(Integer batchId) {
        this.batchId = batchId;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setCouponType(Integer couponType) {
        this.couponType = couponType;
    }

    public void setCouponUseValidity(String couponUseValidity) {
        this.couponUseValidity = couponUseValidity;
    }

    public void setCouponValue(Integer couponValue) {
        this.couponValue = couponValue;
    }

    public void setDailyRestQty(Integer dailyRestQty) {
        this.dailyRestQty = dailyRestQty;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public void setIssuePeriod(String issuePeriod) {
        this.issuePeriod = issuePeriod;
    }

    public void setIssueStats(String issueStats) {
        this.issueStats = issueStats;
    }

    public void setParkId(Long parkId) {
        this.parkId = parkId;
    }

    public void setParkingName(String parkingName) {
        this.parkingName = parkingName;
    }

    public void setParkingScope(String parkingScope) {
        this.parkingScope = parkingScope;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public void setPurchaseableQty(Integer purchaseableQty) {
        this.purchaseableQty = purchaseableQty;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setQrValidity(Integer qrValidity) {
        this.qrValidity = qrValidity;
    }

    public void setRemainingQty(Integer remainingQty) {
        this.remainingQty = remainingQty;
    }

    public void setTotalQty(Integer totalQty) {
        this.totalQty = totalQty;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUsedQty(Integer usedQty) {
        this.usedQty = usedQty;
    }
}
