/*
 * Holds a booked parking order: the car park and its location, the berth type and lock, the plate,
 * price and payment rules, the order and parking states, and the times for creation, start, end,
 * cancellation and refund. It extends OrderBean, and every accessor stores or returns its field
 * without conversion. Each time here, including the server time, is an unparsed string. Code that
 * works out deadlines, for example from createTime, payTimeLimit and currSystemTime, has to parse
 * these strings itself, and it uses the server time rather than the device clock because that
 * field carries it.
 */
package com.cloud.api.bean;

public class BookOrderInfo extends OrderBean {

    /**
     * Every Integer field in this class can be null, and unboxing a missing value into int throws
     * NullPointerException.
     */
    private Integer berthType;
    private String cancelTime;
    /**
     * This and payTimeLimit are bare integers whose unit is not fixed by this class, so the code
     * that compares them with the time strings sets how they are read.
     */
    private Integer cancelTimeLimit;

    private String createTime;
    // 当前服务器时间
    private String currSystemTime;
    private String endTime;

    /**
     * This is a raw integer flag with no boolean helper; callers compare the number and must allow
     * for null.
     */
    private Integer isCancelable;
    /**
     * The coordinates are strings, so they must be parsed before any map or distance use and may
     * fail to parse.
     */
    private String latitude;
    /**
     * This is a nested object, null when absent, and is returned as the same reference that was
     * set.
     */
    private HikLock lock;
    private String longitude;

    /**
     * The order id is an Integer while parkId is a Long, so the two need different types wherever
     * they are passed on.
     */
    private Integer orderId;
    private Integer orderState;
    private Long parkId;
    private Integer parkState;
    private String parkingAddr;
    private String parkingName;
    private Integer payTimeLimit;

    private String payType;
    /**
     * The plate colour is a numeric code kept beside the plate text.
     */
    private Integer plateColor;

    private String plateNo;
    /**
     * The price is an integer amount and may be null.
     */
    private Integer price;

    private String refundTime;
    private String startTime;

    public Integer getBerthType(){
        return berthType;
    }

    public String getCancelTime(){
        return cancelTime;
    }

    public Integer getCancelTimeLimit(){
        return cancelTimeLimit;
    }

    public String getCreateTime(){
        return createTime;
    }

    public String getCurrSystemTime(){
        return currSystemTime;
    }

    public String getEndTime(){
        return endTime;
    }

    public Integer getIsCancelable(){
        return isCancelable;
    }

    public String getLatitude(){
        return latitude;
    }

    public HikLock getLock(){
        return lock;
    }

    public String getLongitude(){
        return longitude;
    }

    public Integer getOrderId(){
        return orderId;
    }

    public Integer getOrderState(){
        return orderState;
    }

    public Long getParkId(){
        return parkId;
    }

    public Integer getParkState(){
        return parkState;
    }

    public String getParkingAddr(){
        return parkingAddr;
    }

    public String getParkingName(){
        return parkingName;
    }

    public Integer getPayTimeLimit(){
        return payTimeLimit;
    }

    public String getPayType(){
        return payType;
    }

    public Integer getPlateColor(){
        return plateColor;
    }

    public String getPlateNo(){
        return plateNo;
    }

    public Integer getPrice(){
        return price;
    }

    public String getRefundTime(){
        return refundTime;
    }

    public String getStartTime(){
        return startTime;
    }

    public void setBerthType(Integer berthType){
        this.berthType = berthType;
    }

    public void setCancelTime(String cancelTime){
        this.cancelTime = cancelTime;
    }

    public void setCancelTimeLimit(Integer cancelTimeLimit){
        this.cancelTimeLimit = cancelTimeLimit;
    }

    public void setCreateTime(String createTime){
        this.createTime = createTime;
    }

    public void setCurrSystemTime(String currSystemTime){
        this.currSystemTime = currSystemTime;
    }

    public void setEndTime(String endTime){
        this.endTime = endTime;
    }

    public void setIsCancelable(Integer isCancelable){
        this.isCancelable = isCancelable;
    }

    public void setLatitude(String latitude){
        this.latitude = latitude;
    }

    public void setLock(HikLock lock){
        this.lock = lock;
    }

    public void setLongitude(String longitude){
        this.longitude = longitude;
    }

    public void setOrderId(Integer orderId){
        this.orderId = orderId;
    }

    public void setOrderState(Integer orderState){
        this.orderState = orderState;
    }

    public void setParkId(Long parkId){
        this.parkId = parkId;
    }

    public void setParkState(Integer parkState){
        this.parkState = parkState;
    }

    public void setParkingAddr(String parkingAddr){
        this.parkingAddr = parkingAddr;
    }

    public void setParkingName(String parkingName){
        this.parkingName = parkingName;
    }

    public void setPayTimeLimit(Integer payTimeLimit){
        this.payTimeLimit = payTimeLimit;
    }

    public void setPayType(String payType){
        this.payType = payType;
    }

    public void setPlateColor(Integer plateColor){
        this.plateColor = plateColor;
    }

    public void setPlateNo(String plateNo){
        this.plateNo = plateNo;
    }

    public void setPrice(Integer price){
        this.price = price;
    }

    public void setRefundTime(String refundTime){
        this.refundTime = refundTime;
    }

    public void setStartTime(String startTime){
        this.startTime = startTime;
    }
}
