/*
 * Holds one parking lot's details as Gson fills them from JSON: spaces, hours, flags, revenue,
 * location, monitors and photos. Gson's SerializedName maps two keys that differ from field names:
 * "isMostNearest" into isNearest and "deviceList" into monitors. Most yes/no flags stay as raw
 * Integer codes with plain getters. Two of them also have boolean helpers, canBeBaged and
 * isSupportMultiple, which read null as false. getPics never returns null, while the other list
 * getters can. isVisible is a primitive that starts true on each new instance.
 */
package com.cloud.api.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 停车场信息
 */
public class ParkingInfo extends BaseBean {

    /**
     * 车位
     */
    private List<Berth> berths;
    /**
     * 营业时间
     */
    private String businessTime;
    /**
     * 是否可以包月 1、2 均视为可以
     */
    private Integer canBeBaged;
    /**
     * 是否可以预约
     */
    private Integer canBeBooked;
    /**
     * 是否可以充电
     */
    private Integer canBeCharge;
    /**
     * 充电总数量
     */
    private Integer chargeTotalNum;
    /**
     * 计费规则
     */
    private String chargingRule;
    /**
     * 日收入
     */
    private Integer dayRevenue;
    /**
     * 距离
     */
    private Integer distance;
    /**
     * 是否有优惠券
     */
    private Integer hasCoupon;
    /**
     * 发票说明
     */
    private String invoiceExplain;
    /**
     * 是否被收藏
     */
    private Integer isCollected;
    /**
     * 是否是距离最近
     */
    @SerializedName("isMostNearest")
    private Integer isNearest;
    /**
     * 是否线上
     */
    private Integer isOnline;
    /**
     * 是否在营业
     */
    private Integer isOperating;
    /**
     * 是否有短租车位
     */
    private Integer isShort;
    /**
     * 是否支持临停拆分 1-是
     */
    private Integer isSupportMultiple;
    /**
     * 纬度
     */
    private String latitude;
    /**
     * 可预约空位
     */
    private Integer leftBookSpaceNum;
    /**
     * 停车场剩余车位数
     */
    private Integer leftParkingSpaceNum;
    /**
     * 经度
     */
    private String longitude;
    /**
     * 监控列表
     */
    @SerializedName("deviceList")
    private List<Monitor> monitors;
    /**
     * 月收入
     */
    private Integer monthRevenue;
    /**
     * 停车场ID
     */
    private Long parkId;
    /**
     * 停车场地址
     */
    private String parkingAddr;
    /**
     * 停车场名称
     */
    private String parkingName;
    /**
     * 停车场类型
     */
    private Integer parkingType;
    /**
     * 停车场照片
     */
    private List<Pic> pics;
    /**
     * 来源方
     */
    private Integer sourceType;
    /**
     * 可预约总车位数
     */
    private Integer totalBookSpaceNum;
    /**
     * 总车位数
     */
    private Integer totalParkingSpaceNum;
    /**
     * 是否可见
     */
    private boolean isVisible = true;


    /**
     * Null is checked first because comparing a null Integer with an int literal unboxes it and
     * throws NullPointerException. Codes 1 and 2 both give true; null, 0, 3 or any other value
     * gives false.
     */
    public boolean canBeBaged() {
        return canBeBaged != null && (canBeBaged == 1 || canBeBaged == 2);
    }

    /**
     * Unlike getPics, this returns null when no berths were set or received.
     */
    public List<Berth> getBerths() {
        return berths;
    }

    public String getBusinessTime() {
        return businessTime;
    }

    /**
     * Returns the raw code, which can be null or a value other than 1 or 2; use canBeBaged() for
     * the yes/no reading.
     */
    public Integer getCanBeBaged() {
        return canBeBaged;
    }

    public Integer getCanBeBooked() {
        return canBeBooked;
    }

    public Integer getCanBeCharge() {
        return canBeCharge;
    }

    public Integer getChargeTotalNum() {
        return chargeTotalNum;
    }

    public String getChargingRule() {
        return chargingRule;
    }

    public Integer getDayRevenue() {
        return dayRevenue;
    }

    public Integer getDistance() {
        return distance;
    }

    public Integer getHasCoupon() {
        return hasCoupon;
    }

    public String getInvoiceExplain() {
        return invoiceExplain;
    }

    public Integer getIsCollected() {
        return isCollected;
    }

    /**
     * Filled from the JSON key "isMostNearest", not "isNearest", because of the SerializedName on
     * the field.
     */
    public Integer getIsNearest() {
        return isNearest;
    }

    public Integer getIsOnline() {
        return isOnline;
    }

    public Integer getIsOperating() {
        return isOperating;
    }

    public Integer getIsShort() {
        return isShort;
    }

    public Integer getIsSupportMultiple() {
        return isSupportMultiple;
    }

    public String getLatitude() {
        return latitude;
    }

    public Integer getLeftBookSpaceNum() {
        return leftBookSpaceNum;
    }

    /**
     * Raw count as received; no check ties it to totalParkingSpaceNum.
     */
    public Integer getLeftParkingSpaceNum() {
        return leftParkingSpaceNum;
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * Filled from the JSON key "deviceList"; null when that key is absent.
     */
    public List<Monitor> getMonitors() {
        return monitors;
    }

    public Integer getMonthRevenue() {
        return monthRevenue;
    }

    public Long getParkId() {
        return parkId;
    }

    public String getParkingAddr() {
        return parkingAddr;
    }

    public String getParkingName() {
        return parkingName;
    }

    public Integer getParkingType() {
        return parkingType;
    }

    /**
     * When pics is null, a new empty list is returned on every call and the field stays null.
     * Items added to that list are lost, so call setPics to store photos.
     */
    public List<Pic> getPics() {
        return pics == null ? new ArrayList<>() : pics;
    }

    public Integer getSourceType() {
        return sourceType;
    }

    public Integer getTotalBookSpaceNum() {
        return totalBookSpaceNum;
    }

    public Integer getTotalParkingSpaceNum() {
        return totalParkingSpaceNum;
    }

    /**
     * Only the code 1 counts as supported; null gives false without unboxing. Unlike canBeBaged, a
     * value of 2 gives false here, so the two helpers must not share one rule.
     */
    public boolean isSupportMultiple() {
        return isSupportMultiple != null && isSupportMultiple == 1;
    }

    /**
     * True unless setVisible(false) has been called, because the field starts true.
     */
    public boolean isVisible() {
        return isVisible;
    }

    public void setBerths(List<Berth> berths) {
        this.berths = berths;
    }

    public void setBusinessTime(String businessTime) {
        this.businessTime = businessTime;
    }

    public void setCanBeBaged(Integer canBeBaged) {
        this.canBeBaged = canBeBaged;
    }

    public void setCanBeBooked(Integer canBeBooked) {
        this.canBeBooked = canBeBooked;
    }

    public void setCanBeCharge(Integer canBeCharge) {
        this.canBeCharge = canBeCharge;
    }

    public void setChargeTotalNum(Integer chargeTotalNum) {
        this.chargeTotalNum = chargeTotalNum;
    }

    public void setChargingRule(String chargingRule) {
        this.chargingRule = chargingRule;
    }

    public void setDayRevenue(Integer dayRevenue) {
        this.dayRevenue = dayRevenue;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public void setHasCoupon(Integer hasCoupon) {
        this.hasCoupon = hasCoupon;
    }

    public void setInvoiceExplain(String invoiceExplain) {
        this.invoiceExplain = invoiceExplain;
    }

    public void setIsCollected(Integer isCollected) {
        this.isCollected = isCollected;
    }

    /**
     * Written back out under the JSON key "isMostNearest" when this bean is serialized with Gson.
     */
    public void setIsNearest(Integer isNearest) {
        this.isNearest = isNearest;
    }

    public void setIsOnline(Integer isOnline) {
        this.isOnline = isOnline;
    }

    public void setIsOperating(Integer isOperating) {
        this.isOperating = isOperating;
    }

    public void setIsShort(Integer isShort) {
        this.isShort = isShort;
    }

    /**
     * Stores the raw code; isSupportMultiple() only treats 1 as true.
     */
    public void setIsSupportMultiple(Integer isSupportMultiple) {
        this.isSupportMultiple = isSupportMultiple;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLeftBookSpaceNum(Integer leftBookSpaceNum) {
        this.leftBookSpaceNum = leftBookSpaceNum;
    }

    public void setLeftParkingSpaceNum(Integer leftParkingSpaceNum) {
        this.leftParkingSpaceNum = leftParkingSpaceNum;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Stores the list reference as given; Gson writes it under "deviceList".
     */
    public void setMonitors(List<Monitor> monitors) {
        this.monitors = monitors;
    }

    public void setMonthRevenue(Integer monthRevenue) {
        this.monthRevenue = monthRevenue;
    }

    public void setParkId(Long parkId) {
        this.parkId = parkId;
    }

    public void setParkingAddr(String parkingAddr) {
        this.parkingAddr = parkingAddr;
    }

    public void setParkingName(String parkingName) {
        this.parkingName = parkingName;
    }

    public void setParkingType(Integer parkingType) {
        this.parkingType = parkingType;
    }

    /**
     * Null is allowed, because getPics replaces it with an empty list on each read.
     */
    public void setPics(List<Pic> pics) {
        this.pics = pics;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public void setTotalBookSpaceNum(Integer totalBookSpaceNum) {
        this.totalBookSpaceNum = totalBookSpaceNum;
    }

    public void setTotalParkingSpaceNum(Integer totalParkingSpaceNum) {
        this.totalParkingSpaceNum = totalParkingSpaceNum;
    }

    /**
     * Flips the primitive flag; there is no null state, unlike the Integer flags.
     */
    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    /**
     * Static nested type, so it can be created without a ParkingInfo; each instance carries one
     * photo URL for a lot's pics list.
     */
    public static class Pic {

        /**
         * 图片url
         */
        private String picUrl;


        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }
}
