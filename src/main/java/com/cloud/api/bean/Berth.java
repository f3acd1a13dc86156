/*
 * Holds one parking berth as plain data: its number, status, floor, camera flag, lock settings and
 * a selection flag kept only on the client. Every getter returns the stored value as it is, except
 * isAutoLiftingLock, which turns the stored code into a boolean.
 */
package com.cloud.api.bean;

public class Berth extends BaseBean {
    private String berthNo;
    private Integer berthStatus;

    private Integer floorId;
    private String floorName;
    private Integer hasCameraMonitor;

    /**
     * This is a numeric code, not a boolean; it is written through setIsAutoLiftingLock and has no
     * getter that returns the raw number.
     */
    private Integer isAutoLiftingLock;

    /**
     * This is a primitive boolean, so it starts as false; it is read through isCheck and written
     * through setCheck.
     */
    private boolean isCheck;
    private Integer lockType;
    public String getBerthNo(){
        return berthNo;
    }
    public Integer getBerthStatus(){
        return berthStatus;
    }
    public Integer getFloorId(){
        return floorId;
    }
    public String getFloorName(){
        return floorName;
    }
    public Integer getHasCameraMonitor(){
        return hasCameraMonitor;
    }
    public Integer getLockType(){
        return lockType;
    }
    /**
     * Returns true only when the code is exactly 1: null gives false, 1 gives true, and 0 or 2
     * give false.
     */
    public boolean isAutoLiftingLock(){
        return isAutoLiftingLock != null && isAutoLiftingLock == 1;
    }
    public boolean isCheck(){
        return isCheck;
    }
    public void setBerthNo(String berthNo){
        this.berthNo = berthNo;
    }
    public void setBerthStatus(Integer berthStatus){
        this.berthStatus = berthStatus;
    }
    public void setCheck(boolean check){
        isCheck = check;
    }
    public void setFloorId(Integer floorId){
        this.floorId = floorId;
    }
    public void setFloorName(String floorName){
        this.floorName = floorName;
    }
    public void setHasCameraMonitor(Integer hasCameraMonitor){
        this.hasCameraMonitor = hasCameraMonitor;
    }
    public void setIsAutoLiftingLock(Integer isAutoLiftingLock){
        this.isAutoLiftingLock = isAutoLiftingLock;
    }
    public void setLockType(Integer lockType){
        this.lockType = lockType;
    }
}
