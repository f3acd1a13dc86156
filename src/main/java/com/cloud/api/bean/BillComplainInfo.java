/*
 * Describes whether a parking bill can be complained about and what any complaint says, including
 * its type, status, option set, text and the parking start and end times. Apart from
 * canBeComplain, every accessor passes the stored value through unchanged.
 */
package com.cloud.api.bean;

public class BillComplainInfo extends BaseBean {
    private Integer canbeComplain;

    private String complainContent;
    private String complainDesc;
    /**
     * Kept as one string; nothing in this class splits it into separate options.
     */
    private String complainSets;
    private Integer complainStatus;

    private Integer complainType;
    /**
     * The parking times are unparsed strings, so any time arithmetic must parse them first.
     */
    private String parkEndTime;
    private String parkStartTime;
    /**
     * Returns true only for the value 1; null, 0 or any other number gives false.
     */
    public boolean canBeComplain(){
        return canbeComplain != null && canbeComplain == 1;
    }
    /**
     * Returns the raw code, which may be null, for callers that need more than the yes or no
     * answer from canBeComplain.
     */
    public Integer getCanbeComplain(){
        return canbeComplain;
    }
    public String getComplainContent(){
        return complainContent;
    }
    public String getComplainDesc(){
        return complainDesc;
    }
    public String getComplainSets(){
        return complainSets;
    }
    public Integer getComplainStatus(){
        return complainStatus;
    }
    public Integer getComplainType(){
        return complainType;
    }
    public String getParkEndTime(){
        return parkEndTime;
    }
    public String getParkStartTime(){
        return parkStartTime;
    }
    public void setCanbeComplain(Integer canbeComplain){
        this.canbeComplain = canbeComplain;
    }
    public void setComplainContent(String complainContent){
        this.complainContent = complainContent;
    }
    public void setComplainDesc(String complainDesc){
        this.complainDesc = complainDesc;
    }
    public void setComplainSets(String complainSets){
        this.complainSets = complainSets;
    }
    public void setComplainStatus(Integer complainStatus){
        this.complainStatus = complainStatus;
    }
    public void setComplainType(Integer complainType){
        this.complainType = complainType;
    }
    public void setParkEndTime(String parkEndTime){
        this.parkEndTime = parkEndTime;
    }
    public void setParkStartTime(String parkStartTime){
        this.parkStartTime = parkStartTime;
    }
}
