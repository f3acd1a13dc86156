/*
 * Holds one parking-space lock record: its identity and device details, the parking lot it is in,
 * its owner and role, its sharing state and a validity window. It is a plain data holder with one
 * getter and one setter per field and no logic, so no rule links the fields. The validity dates
 * stay strings, and busiType, lockType, roleType and shareState stay raw integer codes for callers
 * to interpret.
 */
package com.cloud.api.bean;

public class HikLock extends BaseBean {


    /**
     *车位编号
     */
    private String berthNo;
    /**
     *业务类型
     */
    private Integer busiType;
    /**
     *失效时间
     */
    private String endValidDate;
    /**
     *有无视频监控
     */
    private Integer hasCameraMonitor;
    /**
     *是否自动升降地锁
     */
    private Integer isAutoLiftingLock;
    /**
     *车位地锁设备地址
     */
    private String lockAddr;
    /**
     *地锁别名
     */
    private String lockAlias;
    /**
     *地锁编号
     */
    private String lockCode;
    /**
     *地锁密钥
     */
    private String lockKey;
    /**
     *地锁mac地址
     */
    private String lockMac;
    /**
     *地锁名称
     */
    private String lockName;
    /**
     *地锁类型
     */
    private Integer lockType;
    /**
     *业主名
     */
    private String ownerName;
    /**
     *所在停车场id
     */
    private long parkId;
    /**
     *所在停车场地址
     */
    private String parkingAddr;
    /**
     *所在停车场名称
     */
    private String parkingName;
    /**
     *角色类型
     */
    private Integer roleType;
    /**
     *扫码次数
     */
    private int scanCount;
    /**
     *共享状态
     */
    private Integer shareState;
    /**
     *生效时间
     */
    private String startValidDate;

    public String getBerthNo() {
        return berthNo;
    }

    public Integer getBusiType() {
        return busiType;
    }

    /**
     * Both ends of the validity window are plain strings; nothing in this class parses them or
     * checks that the start date comes before the end date.
     */
    public String getEndValidDate() {
        return endValidDate;
    }

    /**
     * Stored as an Integer code, not a boolean, so callers compare it against numeric values and
     * must allow for null when it was never set; the same holds for getIsAutoLiftingLock.
     */
    public Integer getHasCameraMonitor() {
        return hasCameraMonitor;
    }

    public Integer getIsAutoLiftingLock() {
        return isAutoLiftingLock;
    }

    public String getLockAddr() {
        return lockAddr;
    }

    public String getLockAlias() {
        return lockAlias;
    }

    public String getLockCode() {
        return lockCode;
    }

    public String getLockKey() {
        return lockKey;
    }

    public String getLockMac() {
        return lockMac;
    }

    public String getLockName() {
        return lockName;
    }

    public Integer getLockType() {
        return lockType;
    }

    public String getOwnerName() {
        return ownerName;
    }

    /**
     * parkId is a primitive long, so an unset park id reads as 0 rather than null, and that 0
     * can't be told apart from a real id of 0.
     */
    public long getParkId() {
        return parkId;
    }

    public String getParkingAddr() {
        return parkingAddr;
    }

    public String getParkingName() {
        return parkingName;
    }

    public Integer getRoleType() {
        return roleType;
    }

    /**
     * scanCount is a primitive int starting at 0, so a fresh object reports zero scans rather than
     * null.
     */
    public int getScanCount() {
        return scanCount;
    }

    /**
     * shareState is boxed and stays null until set, unlike parkId and scanCount, which default to
     * 0.
     */
    public Integer getShareState() {
        return shareState;
    }

    public String getStartValidDate() {
        return startValidDate;
    }

    public void setBerthNo(String berthNo) {
        this.berthNo = berthNo;
    }

    /**
     * Takes a primitive int although the field and getBusiType use Integer, so this setter can
     * never store null. Passing an Integer that may be null unboxes it first and throws
     * NullPointerException, so callers must check it before the call.
     */
    public void setBusiType(int busiType) {
        this.busiType = busiType;
    }

    public void setEndValidDate(String endValidDate) {
        this.endValidDate = endValidDate;
    }

    public void setHasCameraMonitor(Integer hasCameraMonitor) {
        this.hasCameraMonitor = hasCameraMonitor;
    }

    public void setIsAutoLiftingLock(Integer isAutoLiftingLock) {
        this.isAutoLiftingLock = isAutoLiftingLock;
    }

    public void setLockAddr(String lockAddr) {
        this.lockAddr = lockAddr;
    }

    public void setLockAlias(String lockAlias) {
        this.lockAlias = lockAlias;
    }

    public void setLockCode(String lockCode) {
        this.lockCode = lockCode;
    }

    public void setLockKey(String lockKey) {
        this.lockKey = lockKey;
    }

    public void setLockMac(String lockMac) {
        this.lockMac = lockMac;
    }

    public void setLockName(String lockName) {
        this.lockName = lockName;
    }

    public void setLockType(Integer lockType) {
        this.lockType = lockType;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setParkId(long parkId) {
        this.parkId = parkId;
    }

    public void setParkingAddr(String parkingAddr) {
        this.parkingAddr = parkingAddr;
    }

    public void setParkingName(String parkingName) {
        this.parkingName = parkingName;
    }

    public void setRoleType(Integer roleType) {
        this.roleType = roleType;
    }

    public void setScanCount(int scanCount) {
        this.scanCount = scanCount;
    }

    public void setShareState(Integer shareState) {
        this.shareState = shareState;
    }

    public void setStartValidDate(String startValidDate) {
        this.startValidDate = startValidDate;
    }
}
