/*
 * Shared integer constants; the message-list codes have the same values as VALUE_ONE and
 * VALUE_TWO, but only they are final.
 */
package com.hikvision.park.common.constant;

/**
 * 通用常量
 */
public class CommonConstants {

    public static int VALUE_ONE = 1;

    public static int VALUE_TWO = 2;

    /**
     * 消息列表：个人消息
     */
    public static final int MESSAGE_LIST_PERSONAL = 1;

    /**
     * 消息列表：公告消息
     */
    public static final int MESSAGE_LIST_PUBLIC = 2;
}
