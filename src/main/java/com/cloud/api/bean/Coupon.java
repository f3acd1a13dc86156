/*
 * Holds one coupon as a client bean that extends OrderBean: its code, id, name, state, type,
 * value, price, issue and valid dates, source, park, plate restriction, and a selection flag.
 * Coupons of this type make up the list in ChooseCouponListInfo. Every accessor stores or returns
 * its field unchanged, and no helper turns the integer flags into booleans, so callers compare the
 * numbers themselves and handle null.
 */
package com.cloud.api.bean;

public class Coupon extends OrderBean {

    /**
     * The string coupon code is kept separate from the integer couponId.
     */
    private String couponCode;
    private Integer couponId;
    private String couponName;
    private Integer couponState;
    private Integer couponType;
    /**
     * This value and price are integer amounts and may be null, and unboxing a missing one into
     * int throws NullPointerException.
     */
    private Integer couponValue;
    /**
     * This and isComingDue and isPlateSpecified are raw integer flags with no boolean helper.
     */
    private Integer ifSuperposition;
    /**
     * This is a primitive boolean, so a new coupon starts unselected, that is false; it is read
     * with isCheck and written with setCheck.
     */
    private boolean isCheck;
    private Integer isComingDue;
    private Integer isPlateSpecified;
    /**
     * The issue time and valid date are unparsed strings.
     */
    private String issueTime;
    // 限制时效描述
    private String limitTimeStr;
    /**
     * The park id is a Long, the same type as the park ids in BookOrderInfo and Collection.
     */
    private Long parkId;
    private String parkingName;
    private Integer price;
    // 优惠券来源名称
    private String sourceName;
    /**
     * The source type is a numeric code kept beside the readable sourceName.
     */
    private Integer sourceType;
    /**
     * This is a plain string, and this class does not tie it to isPlateSpecified.
     */
    private String specifiedPlate;
    // 优惠券类型名称
    private String typeName;
    private String validDate;
    public String getCouponCode(){
        return couponCode;
    }
    public Integer getCouponId(){
        return couponId;
    }
    public String getCouponName(){
        return couponName;
    }
    public Integer getCouponState(){
        return couponState;
    }
    public Integer getCouponType(){
        return couponType;
    }
    public Integer getCouponValue(){
        return couponValue;
    }
    public Integer getIfSuperposition(){
        return ifSuperposition;
    }
    public Integer getIsComingDue(){
        return isComingDue;
    }
    public Integer getIsPlateSpecified(){
        return isPlateSpecified;
    }
    public String getIssueTime(){
        return issueTime;
    }
    public String getLimitTimeStr(){
        return limitTimeStr;
    }
    public Long getParkId(){
        return parkId;
    }
    public String getParkingName(){
        return parkingName;
    }
    public Integer getPrice(){
        return price;
    }
    public String getSourceName(){
        return sourceName;
    }
    public Integer getSourceType(){
        return sourceType;
    }
    public String getSpecifiedPlate(){
        return specifiedPlate;
    }
    public String getTypeName(){
        return typeName;
    }
    public String getValidDate(){
        return validDate;
    }
    /**
     * Reads the selection flag, which setCheck writes; the Java bean property these two form is
     * named check.
     */
    public boolean isCheck(){
        return isCheck;
    }
    public void setCheck(boolean check){
        isCheck = check;
    }
    public void setCouponCode(String couponCode){
        this.couponCode = couponCode;
    }
    public void setCouponId(Integer couponId){
        this.couponId = couponId;
    }
    public void setCouponName(String couponName){
        this.couponName = couponName;
    }
    public void setCouponState(Integer couponState){
        this.couponState = couponState;
    }
    public void setCouponType(Integer couponType){
        this.couponType = couponType;
    }
    public void setCouponValue(Integer couponValue){
        this.couponValue = couponValue;
    }
    public void setIfSuperposition(Integer ifSuperposition){
        this.ifSuperposition = ifSuperposition;
    }
    public void setIsComingDue(Integer isComingDue){
        this.isComingDue = isComingDue;
    }
    public void setIsPlateSpecified(Integer isPlateSpecified){
        this.isPlateSpecified = isPlateSpecified;
    }
    public void setIssueTime(String issueTime){
        this.issueTime = issueTime;
    }
    public void setLimitTimeStr(String limitTimeStr){
        this.limitTimeStr = limitTimeStr;
    }
    public void setParkId(Long parkId){
        this.parkId = parkId;
    }
    public void setParkingName(String parkingName){
        this.parkingName = parkingName;
    }
    public void setPrice(Integer price){
        this.price = price;
    }
    public void setSourceName(String sourceName){
        this.sourceName = sourceName;
    }
    public void setSourceType(Integer sourceType){
        this.sourceType = sourceType;
    }
    public void setSpecifiedPlate(String specifiedPlate){
        this.specifiedPlate = specifiedPlate;
    }
    public void setTypeName(String typeName){
        this.typeName = typeName;
    }
    public void setValidDate(String validDate){
        this.validDate = validDate;
    }
}
