/*
 * Describes a car park saved as a favourite: its ids, name, address, type, space counts, online
 * and delete flags, what it supports and its charging rule. The two boolean helpers turn the
 * stored codes into yes or no answers.
 */
package com.cloud.api.bean;

public class Collection extends BaseBean {

    // 是否支持月租包
    private Integer canBeBaged;
    /**
     * This field and canBeCharge, chargingRule, isDelete, isOnline and leftParkingSpaceNum have
     * getters but no setters in this class, so code can only read them and they stay null unless
     * filled directly at field level.
     */
    private Integer canBeBooked;
    private Integer canBeCharge;
    // 计费规则
    private String chargingRule;
    private Integer collectionId;

    private Integer isDelete;
    private Integer isOnline;
    private Integer leftParkingSpaceNum;
    /**
     * The park id is a Long, while collectionId is an Integer.
     */
    private Long parkId;
    private String parkingAddr;
    private String parkingName;
    private Integer parkingType;
    /**
     * The space counts are Integers that may be null, and no check here keeps leftParkingSpaceNum
     * at or below this total.
     */
    private Integer totalParkingSpaceNum;

    /**
     * Two codes count as yes: 1 and 2 both give true, while null, 0 or 3 give false.
     */
    public boolean canBeBaged(){
        return canBeBaged != null && (canBeBaged == 1 || canBeBaged == 2);
    }
    /**
     * Returns the raw code so callers can tell 1 from 2, which canBeBaged treats the same.
     */
    public Integer getCanBeBaged(){
        return canBeBaged;
    }
    public Integer getCanBeBooked(){
        return canBeBooked;
    }
    public Integer getCanBeCharge(){
        return canBeCharge;
    }
    public String getChargingRule(){
        return chargingRule;
    }
    public Integer getCollectionId(){
        return collectionId;
    }
    public Integer getIsDelete(){
        return isDelete;
    }
    public Integer getIsOnline(){
        return isOnline;
    }
    public Integer getLeftParkingSpaceNum(){
        return leftParkingSpaceNum;
    }
    public Long getParkId(){
        return parkId;
    }
    public String getParkingAddr(){
        return parkingAddr;
    }
    public String getParkingName(){
        return parkingName;
    }
    public Integer getParkingType(){
        return parkingType;
    }
    public Integer getTotalParkingSpaceNum(){
        return totalParkingSpaceNum;
    }
    /**
     * Only the value 1 gives true; null or any other number counts as not deleted.
     */
    public boolean isDelete(){
        return isDelete != null && isDelete == 1;
    }
    public void setCollectionId(Integer collectionId){
        this.collectionId = collectionId;
    }
    public void setParkId(Long parkId){
        this.parkId = parkId;
    }
    public void setParkingAddr(String parkingAddr){
        this.parkingAddr = parkingAddr;
    }
    public void setParkingName(String parkingName){
        this.parkingName = parkingName;
    }
    public void setParkingType(Integer parkingType){
        this.parkingType = parkingType;
    }
    public void setTotalParkingSpaceNum(Integer totalParkingSpaceNum){
        this.totalParkingSpaceNum = totalParkingSpaceNum;
    }

}
