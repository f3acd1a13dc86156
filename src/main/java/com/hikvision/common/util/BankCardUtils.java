/*
 * Formats a card number string for display, either masking the middle digits or inserting a space
 * after each group of four.
 */
package com.hikvision.common.util;

/**
 * 银行卡号工具类
 */
public class BankCardUtils {

    /**
     * 获取隐私模式的银行卡号
     *
     * @param cardNum       银行卡号
     * @return 隐私模式的银行卡号
     */
    public static String getPrivacyModeCardNum(String cardNum) {
        StringBuilder stringBuilder = new StringBuilder();
        int cardLength = cardNum.length();
        // 显示前4后4
        int starLength = 4;
        // The star count is the length minus the eight digits shown. For 1234567812345678 it is 8,
        // giving 1234********5678. A negative count appends no stars.
        int cardLastNumIndex = cardLength - starLength * 2;
        stringBuilder.append(cardNum.substring(0, starLength));
        for (int i = 0; i < cardLastNumIndex; i++) {
            stringBuilder.append("*");
        }
        stringBuilder.append(cardNum.substring(cardLength - starLength, cardLength));
        return stringBuilder.toString();
    }

    /**
     * 每四位进行空格分割
     *
     * @param cardNum       银行卡号
     * @return 每四位进行空格分割银行卡号
     */
    public static String getSpacingModeCardNum(String cardNum) {
        final int SPLIT_SPACE = 4;
        StringBuilder sb = new StringBuilder();
        int cardLength = cardNum.length();
        int numLastLast = cardLength % SPLIT_SPACE;
        // The group count is the length divided by four, rounded up. For example, 19 digits give a
        // remainder of 3 and 5 groups, so only the last group is short and no trailing space is
        // added.
        int numOfGroups = cardLength / SPLIT_SPACE;
        if (numLastLast != 0) {
            numOfGroups++;
        }
        for (int i = 0; i < numOfGroups; i++) {
            if (i + 1 < numOfGroups) {
                sb.append(cardNum.substring(i * SPLIT_SPACE, SPLIT_SPACE + (i * SPLIT_SPACE))).append(" ");
            } else {
                // 最后一组取到末尾，长度为4的倍数时也完整保留
                sb.append(cardNum.substring(i * SPLIT_SPACE));
            }
        }
        return sb.toString();
    }
}
