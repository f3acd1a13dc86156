/*
 * Holds one parking or charging record: times, place, integer money amounts, discounts, coupon,
 * arrears, complaint and payment records. Fields are read and written through plain accessors, and
 * two methods turn Integer flags into booleans with opposite defaults. hasComplainInfo is true
 * only for the value 1, so null means no complaint info. isSupportPayment treats null as
 * supported, so a response that omits the flag still allows payment. Two fields use JSON names
 * that differ from their Java names through Gson annotations.
 */
package com.cloud.api.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 停车记录
 */
public class ParkRecordInfo extends BaseBean {
    /**
     * 实际支付总额
     */
    private Integer actualPaidTotal;
    /**
     * agv更新停车记录状态
     */
    private Integer agvParkState;
    /**
     * 欠费ID
     */
    private String arrearsId;
    /**
     * 欠费信息
     */
    private ArrearsInfo arrearsInfo;
    /**
     * 泊位号
     */
    private String berthNo;
    /**
     * 业务类型(0表示停车收费记录，1表示充电收费记录)
     */
    private Integer busiType;
    /**
     * 卡片抵扣金额（分）
     */
    private Integer cardDeductMoney;
    /**
     * 评论内容
     */
    private String comment;
    /**
     * 评论提示信息
     */
    private String commentTitle;
    /**
     * 是否已投诉
     */
    private Integer complainState;
    /**
     * 优惠券信息
     */
    private Coupon couponInfo;
    /**
     * 优惠券使用状态
     */
    private Integer couponState;
    /**
     * 优惠金额
     */
    private Integer discount;
    /**
     * 总优惠
     */
    private Integer discountTotal;
    /**
     * 错误提示信息
     */
    private String feeErrorText;
    /**
     * 有无投诉信息（0-没有；1-有）
     */
    private Integer hasComplainInfo;
    /**
     * 是否有车辆锁信息
     */
    private Integer hasLock;
    /**
     * 是否完结
     */
    private Integer isFinished;
    /**
     * 是否支持支付
     */
    private Integer isSupportPayment;
    /**
     * 超时时长
     */
    @SerializedName("delayTime")
    private Integer lingerDuration;
    /**
     * 停车结束时间 离开时间
     */
    private String parkEndTime;
    /**
     * 停车场Id
     */
    private Long parkId;
    /**
     * 停车时段
     */
    private String parkPeriodTime;
    /**
     * 停车开始时间 入场时间
     */
    private String parkStartTime;
    /**
     * 停车状态
     */
    private Integer parkState;
    /**
     * 停车时长
     */
    private Integer parkTime;
    /**
     * 停车场地址
     */
    private String parkingAddr;
    /**
     * 停车场编号
     */
    private String parkingCode;
    /**
     * 停车场名称
     */
    private String parkingName;
    /**
     * 停车类型
     */
    private Integer parkingType;
    /**
     * 支付信息
     */
    private List<BillPayRecordInfo> payRecords;
    /**
     * 计费规则说明
     */
    private String payRuleDes;
    /**
     * 支付成功后的提示信息
     */
    private String paySucComment;
    /**
     * 车牌颜色
     */
    private Integer plateColor;
    /**
     * 车牌号
     */
    private String plateNo;
    /**
     * 预收费
     */
    @SerializedName("precharge")
    private Integer preCharge;
    /**
     * 停车记录id
     */
    private int recordId;
    /**
     * 剩余应付总额(金额分)
     */
    private Integer shouldPayLeft;
    /**
     * 应付总额(金额分)
     */
    private Integer shouldPayTotal;
    /**
     * 车辆停车图片
     */
    private String stopPicture;
    /**
     * 记录id
     */
    private String uniqueId;

    public Integer getActualPaidTotal() {
        return actualPaidTotal;
    }

    public Integer getAgvParkState() {
        return agvParkState;
    }

    public String getArrearsId() {
        return arrearsId;
    }

    /**
     * arrearsInfo and couponInfo are nested objects that stay null until set, so check them before
     * reading their fields.
     */
    public ArrearsInfo getArrearsInfo() {
        return arrearsInfo;
    }

    public String getBerthNo() {
        return berthNo;
    }

    public Integer getBusiType() {
        return busiType;
    }

    public Integer getCardDeductMoney() {
        return cardDeductMoney;
    }

    public String getComment() {
        return comment;
    }

    public String getCommentTitle() {
        return commentTitle;
    }

    public Integer getComplainState() {
        return complainState;
    }

    public Coupon getCouponInfo() {
        return couponInfo;
    }

    public Integer getCouponState() {
        return couponState;
    }

    public Integer getDiscount() {
        return discount;
    }

    public Integer getDiscountTotal() {
        return discountTotal;
    }

    public String getFeeErrorText() {
        return feeErrorText;
    }

    /**
     * Returns the raw Integer flag; hasComplainInfo() is the null-safe boolean view in which only
     * 1 counts.
     */
    public Integer getHasComplainInfo() {
        return hasComplainInfo;
    }

    public Integer getHasLock() {
        return hasLock;
    }

    /**
     * Returns the raw Integer with no conversion, so callers must handle null themselves.
     */
    public Integer getIsFinished() {
        return isFinished;
    }

    /**
     * Returns the raw flag, which may be null; isSupportPayment() gives the defaulted boolean view
     * in which null means supported.
     */
    public Integer getIsSupportPayment() {
        return isSupportPayment;
    }

    /**
     * Returns the value Gson reads from the JSON key delayTime; the Java name and the wire name
     * differ, so a search for this value should cover both.
     */
    public Integer getLingerDuration() {
        return lingerDuration;
    }

    public String getParkEndTime() {
        return parkEndTime;
    }

    public Long getParkId() {
        return parkId;
    }

    public String getParkPeriodTime() {
        return parkPeriodTime;
    }

    public String getParkStartTime() {
        return parkStartTime;
    }

    public Integer getParkState() {
        return parkState;
    }

    public Integer getParkTime() {
        return parkTime;
    }

    public String getParkingAddr() {
        return parkingAddr;
    }

    public String getParkingCode() {
        return parkingCode;
    }

    public String getParkingName() {
        return parkingName;
    }

    public Integer getParkingType() {
        return parkingType;
    }

    /**
     * Returns the stored list itself, which may be null; no empty list is substituted, unlike
     * ParkingFloorInfo.getBerths, and changing the returned list changes this record's list.
     */
    public List<BillPayRecordInfo> getPayRecords() {
        return payRecords;
    }

    public String getPayRuleDes() {
        return payRuleDes;
    }

    public String getPaySucComment() {
        return paySucComment;
    }

    public Integer getPlateColor() {
        return plateColor;
    }

    public String getPlateNo() {
        return plateNo;
    }

    /**
     * Gson fills this field from the JSON key precharge, with a lowercase c, so the key's casing
     * must match exactly.
     */
    public Integer getPreCharge() {
        return preCharge;
    }

    /**
     * recordId is a primitive int, so a record whose id was never set reads as 0, which cannot be
     * told apart from a real id of 0.
     */
    public int getRecordId() {
        return recordId;
    }

    /**
     * shouldPayLeft, shouldPayTotal, actualPaidTotal and the discount fields are stored
     * independently; nothing here computes one from another, so each holds whatever was set.
     */
    public Integer getShouldPayLeft() {
        return shouldPayLeft;
    }

    public Integer getShouldPayTotal() {
        return shouldPayTotal;
    }

    public String getStopPicture() {
        return stopPicture;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    /**
     * Returns true only when the flag equals 1. The null check must come first, because comparing
     * a null Integer with == 1 unboxes it and throws NullPointerException. Example: null gives
     * false, 1 gives true, 2 gives false.
     */
    public boolean hasComplainInfo(){
    return hasComplainInfo != null && hasComplainInfo == 1;
}
    /**
     * Returns true when the flag is null or 1, so payment is allowed by default; only a non-null
     * value other than 1, such as 0, gives false. The null test short-circuits before the unboxing
     * comparison, which avoids a NullPointerException. Example: null gives true, 0 gives false.
     */
    public boolean isSupportPayment(){
        return isSupportPayment == null || isSupportPayment == 1;
    }

    public void setActualPaidTotal(Integer actualPaidTotal) {
        this.actualPaidTotal = actualPaidTotal;
    }

    public void setAgvParkState(Integer agvParkState) {
        this.agvParkState = agvParkState;
    }

    public void setArrearsId(String arrearsId) {
        this.arrearsId = arrearsId;
    }

    public void setArrearsInfo(ArrearsInfo arrearsInfo) {
        this.arrearsInfo = arrearsInfo;
    }

    public void setBerthNo(String berthNo) {
        this.berthNo = berthNo;
    }

    public void setBusiType(Integer busiType) {
        this.busiType = busiType;
    }

    public void setCardDeductMoney(Integer cardDeductMoney) {
        this.cardDeductMoney = cardDeductMoney;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommentTitle(String commentTitle) {
        this.commentTitle = commentTitle;
    }

    public void setComplainState(Integer complainState) {
        this.complainState = complainState;
    }

    public void setCouponInfo(Coupon couponInfo) {
        this.couponInfo = couponInfo;
    }

    public void setCouponState(Integer couponState) {
        this.couponState = couponState;
    }

    public void setDiscount(Integer discount) {
        this.discount = discount;
    }

    public void setDiscountTotal(Integer discountTotal) {
        this.discountTotal = discountTotal;
    }

    public void setFeeErrorText(String feeErrorText) {
        this.feeErrorText = feeErrorText;
    }

    /**
     * Setting null makes hasComplainInfo() return false, the same as setting 0.
     */
    public void setHasComplainInfo(Integer hasComplainInfo) {
        this.hasComplainInfo = hasComplainInfo;
    }

    public void setHasLock(Integer hasLock) {
        this.hasLock = hasLock;
    }

    public void setIsFinished(Integer isFinished) {
        this.isFinished = isFinished;
    }

    /**
     * Setting null makes isSupportPayment() return true, the same as setting 1.
     */
    public void setIsSupportPayment(Integer isSupportPayment) {
        this.isSupportPayment = isSupportPayment;
    }

    /**
     * Sets the field that Gson maps to the JSON key delayTime.
     */
    public void setLingerDuration(Integer lingerDuration) {
        this.lingerDuration = lingerDuration;
    }

    public void setParkEndTime(String parkEndTime) {
        this.parkEndTime = parkEndTime;
    }

    public void setParkId(Long parkId) {
        this.parkId = parkId;
    }

    public void setParkPeriodTime(String parkPeriodTime) {
        this.parkPeriodTime = parkPeriodTime;
    }

    public void setParkStartTime(String parkStartTime) {
        this.parkStartTime = parkStartTime;
    }

    public void setParkState(Integer parkState) {
        this.parkState = parkState;
    }

    public void setParkTime(Integer parkTime) {
        this.parkTime = parkTime;
    }

    public void setParkingAddr(String parkingAddr) {
        this.parkingAddr = parkingAddr;
    }

    public void setParkingCode(String parkingCode) {
        this.parkingCode = parkingCode;
    }

    public void setParkingName(String parkingName) {
        this.parkingName = parkingName;
    }

    public void setParkingType(Integer parkingType) {
        this.parkingType = parkingType;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes to that list show up
     * in this record.
     */
    public void setPayRecords(List<BillPayRecordInfo> payRecords) {
        this.payRecords = payRecords;
    }

    public void setPayRuleDes(String payRuleDes) {
        this.payRuleDes = payRuleDes;
    }

    public void setPaySucComment(String paySucComment) {
        this.paySucComment = paySucComment;
    }

    public void setPlateColor(Integer plateColor) {
        this.plateColor = plateColor;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    /**
     * Sets the field that Gson maps to the JSON key precharge.
     */
    public void setPreCharge(Integer preCharge) {
        this.preCharge = preCharge;
    }

    /**
     * Takes a primitive int, so null can never be stored; passing a null Integer here throws
     * NullPointerException on unboxing.
     */
    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public void setShouldPayLeft(Integer shouldPayLeft) {
        this.shouldPayLeft = shouldPayLeft;
    }

    public void setShouldPayTotal(Integer shouldPayTotal) {
        this.shouldPayTotal = shouldPayTotal;
    }

    public void setStopPicture(String stopPicture) {
        this.stopPicture = stopPicture;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
