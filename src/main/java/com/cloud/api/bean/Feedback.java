/*
 * Holds one user feedback entry: its text, creation time, reply, replied flag, the record id and a
 * nested parking record.
 */
package com.cloud.api.bean;

public class Feedback extends BaseBean {

    /**
     * This is a nested ParkRecordInfo, returned as the same reference that was set, and may be
     * null.
     */
    private ParkRecordInfo billInfo;
    private String createTime;
    private String feedback;
    /**
     * This is a raw integer flag; no helper here turns it into a boolean, and null is possible.
     */
    private Integer isReplied;
    /**
     * The record id is a Long and is stored apart from billInfo, so nothing here keeps the two in
     * step.
     */
    private Long recordId;
    private String reply;

    public ParkRecordInfo getBillInfo(){
        return billInfo;
    }
    public String getCreateTime(){
        return createTime;
    }
    public String getFeedback(){
        return feedback;
    }
    public Integer getIsReplied(){
        return isReplied;
    }
    public Long getRecordId(){
        return recordId;
    }
    public String getReply(){
        return reply;
    }
    public void setBillInfo(ParkRecordInfo billInfo){
        this.billInfo = billInfo;
    }
    public void setCreateTime(String createTime){
        this.createTime = createTime;
    }
    public void setFeedback(String feedback){
        this.feedback = feedback;
    }
    public void setIsReplied(Integer isReplied){
        this.isReplied = isReplied;
    }
    public void setRecordId(Long recordId){
        this.recordId = recordId;
    }
    public void setReply(String reply){
        this.reply = reply;
    }
}
