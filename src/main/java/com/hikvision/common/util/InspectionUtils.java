/*
 * Validates user input against precompiled regular expressions. Each check rejects null or empty
 * input through TextUtils and then requires the whole string to match.
 */
package com.hikvision.common.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 输入内容格式校验
 */
public class InspectionUtils {

    /**
     * 手机号：1开头的11位数字
     */
    private static final Pattern PHONE_NUM = Pattern.compile("^1\\d{10}$");

    /**
     * 密码：8-16位，必须同时包含字母和数字，可带符号，不能有空格
     */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*\\d)(?=.*[A-Za-z])[\\x21-\\x7E]{8,16}$");

    /**
     * 邮箱地址
     */
    private static final Pattern EMAIL = Pattern.compile(
            "^[A-Za-z0-9_%+-]+(\\.[A-Za-z0-9_%+-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    /**
     * 车牌号：省份简称(或字母) + 字母 + 4~5位字母数字 + 末位字母数字或挂、学、警、港、澳
     */
    private static final Pattern VEHICLE_PLATE_NUM = Pattern.compile(
            "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领A-Z][A-Z][A-Z0-9]{4,5}[A-Z0-9挂学警港澳]$");

    public static boolean isPhoneNum(String phoneNum) {
        return !TextUtils.isEmpty(phoneNum) && PHONE_NUM.matcher(phoneNum).matches();
    }

    /**
     * "abc12345" passes, while "abcdefgh" fails because it has no digit. Any space fails, since
     * the allowed range 0x21-0x7E starts just past the space character.
     */
    public static boolean isPasswordQualified(String password) {
        return !TextUtils.isEmpty(password) && PASSWORD.matcher(password).matches();
    }

    public static boolean isEmailAddress(String email) {
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email).matches();
    }

    /**
     * A valid plate is 7 or 8 characters long. For example, "AB12345" matches as A, then B, then
     * 1234, then a final 5.
     */
    public static boolean isVehiclePlateNum(String plateNum) {
        return !TextUtils.isEmpty(plateNum) && VEHICLE_PLATE_NUM.matcher(plateNum).matches();
    }
}
