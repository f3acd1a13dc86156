package com.hikvision.park.common.constant;

/**
 * 通用常量
 */
public class CommonConstants {

    public static int VALUE_ONE = 1;

    public static int VALUE_TWO = 2;
}
