/*
 * Describes one bag order on top of OrderBean: its id, description, start, end and valid dates,
 * berth number and count, a set of Integer status flags, and lists of bag records, plates and
 * parking entries. Most getters return the stored value unchanged. The list getters and
 * getBerthCount substitute empty or zero defaults, and canReBag and isSupportMultiple turn
 * nullable flags into booleans.
 */
package com.cloud.api.bean;

import java.util.ArrayList;
import java.util.List;

public class BagOrderInfo extends OrderBean {

    /**
     * bagState : integer, 包段状态标志
     * canReBag : integer, 是否可退包段(0-不可退 1-可退)
     * startDate : string, 生效时间
     * endDate : string, 失效时间
     * berthNo : string, 泊位编号
     * isComingDue : integer, 是否到期  0-未到期 1-已到期
     * bagRecords : 包段记录列表
     * bagDescribe : string, 包段描述信息
     * berthCount : integer, 车位数量
     * bagId : string, 包段ID
     * isIndependent : integer, 是否独立租赁(0-否 1-是)
     * isRenewable : number, 是否可续租 0,不可续租 1 可续租
     * bagType : integer, 包段类型  1-普通包段 2-云包段
     * isSupportMultiple : number, 是否支持多车位租赁
     * canEditPlate : number, 0不可编辑 1可编辑
     */


    private String bagId;
    private String bagDescribe;
    private String startDate;
    private String endDate;
    private String berthNo;
    private Integer berthCount;
    private Integer canReBag;
    private Integer isComingDue;
    private Integer isIndependent;
    private Integer isRenewable;
    private Integer bagType;
    private Integer cancelBagState;
    private Integer isSupportMultiple;
    private String validDate;
    private Integer bagState;
    /**
     * A primitive int, so it is 0 until set, whereas the other flags are Integer and may be null.
     */
    private int canEditPlate;
    private List<BagRecord> bagRecords;
    private List<PlateInfo> plateInfos;
    private List<ParkingInfo> parkingInfos;

    //车牌能否被编辑
    public int getCanEditPlate() {
        return canEditPlate;
    }

    public void setCanEditPlate(int canEditPlate) {
        this.canEditPlate = canEditPlate;
    }



    // 是否可退包段  0-不可退 1-可退
    public boolean canReBag() {
        // Checks for null first so that an unset flag gives false instead of failing on unboxing.
        // For example, null gives false, 0 gives false, 1 gives true, and any other value gives
        // false.
        return canReBag != null && canReBag == 1;
    }

    public String getBagDescribe() {
        return bagDescribe;
    }

    public String getBagId() {
        return bagId;
    }

    /**
     * Returns the stored list, or a new empty list if none was set. That empty list is not kept,
     * so adding to it does not change this object.
     */
    public List<BagRecord> getBagRecords() {
        return bagRecords == null ? new ArrayList<>() : bagRecords;
    }

    // 包段状态标志
    public Integer getBagState() {
        return bagState;
    }

    // 1-普通包段 2- 云包段
    public Integer getBagType() {
        return bagType;
    }

    /**
     * Maps a missing count to 0 so callers can do arithmetic without a null check. For example, an
     * unset count reads as 0 and a stored 3 reads as 3.
     */
    public Integer getBerthCount() {
        return berthCount == null ? 0 : berthCount;
    }

    public String getBerthNo() {
        return berthNo;
    }

    // 是否可退包段   0-不可退 1-可退
    public Integer getCanReBag() {
        // Returns the raw value, unlike canReBag(), which also treats null as not allowed.
        return canReBag;
    }

    // 取消包段状态 0-不取消  1-去取消
    public Integer getCancelBagState() {
        return cancelBagState;
    }

    // 包段失效时间
    public String getEndDate() {
        return endDate;
    }

    // 是否到期   0-未到期  1-已到期
    public Integer getIsComingDue() {
        return isComingDue;
    }

    // 是否独立车位
    public Integer getIsIndependent() {
        return isIndependent;
    }

    /**
     * A raw nullable flag with no boolean helper, unlike isSupportMultiple.
     */
    public Integer getIsRenewable() {
        return isRenewable;
    }

    /**
     * Uses the same empty-list default as getBagRecords; the fresh list is not stored.
     */
    public List<ParkingInfo> getParkingInfos() {
        return parkingInfos == null ? new ArrayList<>() : parkingInfos;
    }

    /**
     * Uses the same unstored empty-list default for plates.
     */
    public List<PlateInfo> getPlateInfos() {
        return plateInfos == null ? new ArrayList<>() : plateInfos;
    }

    //生效时间
    public String getStartDate() {
        return startDate;
    }

    public String getValidDate() {
        return validDate;
    }

    //是否支持多车位
    public boolean isSupportMultiple() {
        // Null-safe like canReBag: only a stored value of 1 gives true.
        return isSupportMultiple != null && isSupportMultiple == 1;
    }

    public void setBagDescribe(String bagDescribe) {
        this.bagDescribe = bagDescribe;
    }

    public void setBagId(String bagId) {
        this.bagId = bagId;
    }

    public void setBagRecords(List<BagRecord> bagRecords) {
        this.bagRecords = bagRecords;
    }

    public void setBagState(Integer bagState) {
        this.bagState = bagState;
    }

    public void setBagType(Integer bagType) {
        this.bagType = bagType;
    }

    public void setBerthCount(Integer berthCount) {
        this.berthCount = berthCount;
    }

    public void setBerthNo(String berthNo) {
        this.berthNo = berthNo;
    }

    public void setCanReBag(Integer canReBag) {
        this.canReBag = canReBag;
    }

    public void setCancelBagState(Integer cancelBagState) {
        this.cancelBagState = cancelBagState;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setIsComingDue(Integer isComingDue) {
        this.isComingDue = isComingDue;
    }

    public void setIsIndependent(Integer isIndependent) {
        this.isIndependent = isIndependent;
    }

    public void setIsRenewable(Integer isRenewable) {
        this.isRenewable = isRenewable;
    }

    /**
     * The setter takes the Integer form, while reading is only possible through the boolean
     * isSupportMultiple(). As a result, 0, null and any value other than 1 cannot be told apart
     * when reading.
     */
    public void setIsSupportMultiple(Integer isSupportMultiple) {
        this.isSupportMultiple = isSupportMultiple;
    }

    public void setParkingInfos(List<ParkingInfo> parkingInfos) {
        this.parkingInfos = parkingInfos;
    }

    public void setPlateInfos(List<PlateInfo> plateInfos) {
        this.plateInfos = plateInfos;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }
}
