/*
 * Plain serializable record of one push message. JPushReceiver fills it from the push extras JSON
 * with Gson, then sets the title, content, state and user before storing it locally. Every getter
 * and setter reads or writes its field directly, with no validation, and any field may be null.
 */
package com.hikvision.park.common.third.greendao.entity;

import java.io.Serializable;

/**
 * 推送消息记录
 */
public class PushMessage implements Serializable{

    private static final long serialVersionUID = 1L;

    private Long id;

    private Integer msgType;

    private Long msgId;

    /**
     * Kept as a formatted string; when the parsed JSON leaves it empty, the receiver fills it with
     * the current time via DateUtils.
     */
    private String msgTime;

    private String msgData;

    /**
     * The receiver sets this to 0 for every newly parsed message, whatever the JSON held.
     */
    private Integer msgState;

    /**
     * Title and content come from the JPush TITLE and MESSAGE extras, not from the JSON payload.
     */
    private String title;

    private String content;

    /**
     * Owner of the message, taken from the logged-in session rather than from the payload.
     */
    private Long userId;

    public PushMessage() {
    }

    /**
     * Assigns every field exactly as passed, nulls included.
     */
    public PushMessage(final Long id, final Integer msgType, final Long msgId, final String msgTime, final String msgData, final Integer msgState, final String title, final String content, final Long userId) {
        this.id = id;
        this.msgType = msgType;
        this.msgId = msgId;
        this.msgTime = msgTime;
        this.msgData = msgData;
        this.msgState = msgState;
        this.title = title;
        this.content = content;
        this.userId = userId;
    }

    public String getContent() {
        return this.content;
    }

    public Long getId() {
        return this.id;
    }

    public String getMsgData() {
        return this.msgData;
    }

    public Long getMsgId() {
        return this.msgId;
    }

    public Integer getMsgState() {
        return this.msgState;
    }

    public String getMsgTime() {
        return this.msgTime;
    }

    public Integer getMsgType() {
        return this.msgType;
    }

    public String getTitle() {
        return this.title;
    }

    public Long getUserId() {
        return this.userId;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setMsgData(final String msgData) {
        this.msgData = msgData;
    }

    public void setMsgId(final Long msgId) {
        this.msgId = msgId;
    }

    public void setMsgState(final Integer msgState) {
        this.msgState = msgState;
    }

    public void setMsgTime(final String msgTime) {
        this.msgTime = msgTime;
    }

    public void setMsgType(final Integer msgType) {
        this.msgType = msgType;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public void setUserId(final Long userId) {
        this.userId = userId;
    }

}
