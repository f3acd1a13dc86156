/*
 * Holds the user's counts (collections, coupons, locks, parking bills, vehicles) and an amount.
 * Each is a boxed Integer that can be null.
 */
package com.cloud.api.bean;

/**
 * 用户各项数量信息
 */
public class VariousInfo extends BaseBean {

    /**
     * 金额容量
     */
    private Integer amount;
    /**
     * 停车地收藏数量
     */
    private Integer collectionNum;
    /**
     * 优惠券数量
     */
    private Integer couponNum;
    /**
     * 锁数量
     */
    private Integer lockNum;
    /**
     * 停车账单数量
     */
    private Integer parkingBillNum;
    /**
     * 车牌数量
     */
    private Integer vehicleNum;

    /**
     * Unlike UserInfo and PaymentCapacity, this field has no SerializedName and is named amount
     * directly.
     */
    public Integer getAmount() {
        return amount;
    }

    public Integer getCollectionNum() {
        return collectionNum;
    }

    public Integer getCouponNum() {
        return couponNum;
    }

    public Integer getLockNum() {
        return lockNum;
    }

    public Integer getParkingBillNum() {
        return parkingBillNum;
    }

    /**
     * Null when not received; nothing here defaults it to 0.
     */
    public Integer getVehicleNum() {
        return vehicleNum;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setCollectionNum(Integer collectionNum) {
        this.collectionNum = collectionNum;
    }

    public void setCouponNum(Integer couponNum) {
        this.couponNum = couponNum;
    }

    public void setLockNum(Integer lockNum) {
        this.lockNum = lockNum;
    }

    public void setParkingBillNum(Integer parkingBillNum) {
        this.parkingBillNum = parkingBillNum;
    }

    public void setVehicleNum(Integer vehicleNum) {
        this.vehicleNum = vehicleNum;
    }
}
