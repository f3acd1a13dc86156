/*
 * Groups a lot's statistics: its current space counts, the time they were taken, a StatisticsDate
 * for today and one for several days, plus a list of ParkingInfo. Each StatisticsDate in turn
 * holds a QuantityData of flow lists and a RevenueData of amounts. Only getParkingInfoList guards
 * against null; the nested StatisticsDate getters may return null.
 */
package com.cloud.api.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 停车场数据信息
 */
public class ParkingStatisticsInfo extends BaseBean {
    /**
     * 当前统计时间
     */
    private String currentStatisticsTime;
    /**
     * 可预约车位
     */
    private Integer leftBookSpaceNum;
    /**
     * 剩余车位数
     */
    private Integer leftParkingSpaceNum;
    /**
     * 多天统计
     */
    private StatisticsDate manyDaysData;
    /**
     * 停车场ID
     */
    private Long parkId;
    /**
     * 停车场信息
     */
    private List<ParkingInfo> parkingInfoList;
    /**
     * 名称
     */
    private String parkingName;
    /**
     * 类型
     */
    private Integer parkingType;
    /**
     * 当天统计信息
     */
    private StatisticsDate todayData;
    /**
     * 可预约总车位数
     */
    private Integer totalBookSpaceNum;
    /**
     * 总车位数
     */
    private Integer totalParkingSpaceNum;


    public String getCurrentStatisticsTime() {
        return currentStatisticsTime;
    }

    /**
     * Raw count as received; it is not checked against totalBookSpaceNum.
     */
    public Integer getLeftBookSpaceNum() {
        return leftBookSpaceNum;
    }

    public Integer getLeftParkingSpaceNum() {
        return leftParkingSpaceNum;
    }

    /**
     * May be null when no multi-day data was received; callers must check before reading its flow
     * or revenue.
     */
    public StatisticsDate getManyDaysData() {
        return manyDaysData;
    }

    public Long getParkId() {
        return parkId;
    }

    /**
     * Gives a new empty list on each call while the field is null. Adding to that list does not
     * store anything, so use setParkingInfoList to keep entries.
     */
    public List<ParkingInfo> getParkingInfoList() {
        return parkingInfoList == null ? new ArrayList<>() : parkingInfoList;
    }

    public String getParkingName() {
        return parkingName;
    }

    public Integer getParkingType() {
        return parkingType;
    }

    /**
     * Same null rule as getManyDaysData; nothing here creates an empty StatisticsDate.
     */
    public StatisticsDate getTodayData() {
        return todayData;
    }

    public Integer getTotalBookSpaceNum() {
        return totalBookSpaceNum;
    }

    public Integer getTotalParkingSpaceNum() {
        return totalParkingSpaceNum;
    }

    public void setCurrentStatisticsTime(String currentStatisticsTime) {
        this.currentStatisticsTime = currentStatisticsTime;
    }

    public void setLeftBookSpaceNum(Integer leftBookSpaceNum) {
        this.leftBookSpaceNum = leftBookSpaceNum;
    }

    public void setLeftParkingSpaceNum(Integer leftParkingSpaceNum) {
        this.leftParkingSpaceNum = leftParkingSpaceNum;
    }

    public void setManyDaysData(StatisticsDate manyDaysData) {
        this.manyDaysData = manyDaysData;
    }

    public void setParkId(Long parkId) {
        this.parkId = parkId;
    }

    /**
     * Keeps the given list reference, so later changes to that list show through the getter.
     */
    public void setParkingInfoList(List<ParkingInfo> parkingInfoList) {
        this.parkingInfoList = parkingInfoList;
    }

    public void setParkingName(String parkingName) {
        this.parkingName = parkingName;
    }

    public void setParkingType(Integer parkingType) {
        this.parkingType = parkingType;
    }

    public void setTodayData(StatisticsDate todayData) {
        this.todayData = todayData;
    }

    public void setTotalBookSpaceNum(Integer totalBookSpaceNum) {
        this.totalBookSpaceNum = totalBookSpaceNum;
    }

    public void setTotalParkingSpaceNum(Integer totalParkingSpaceNum) {
        this.totalParkingSpaceNum = totalParkingSpaceNum;
    }
}
