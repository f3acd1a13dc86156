/*
 * Two text helpers: one strips every non-digit character, and the other accepts only non-empty
 * strings made entirely of basic CJK unified ideographs.
 */
package com.hikvision.common.util;

import android.text.TextUtils;

/**
 * 字符串处理
 */
public class StringUtils {

    /**
     * 取出文本中的所有数字，例如 "2023年05月" 得到 "202305"
     */
    public static String getDigitsFromText(String text) {
        return text.replaceAll("\\D", "");
    }

    /**
     * 是否全部由汉字组成
     */
    public static boolean isChineseString(String text) {
        return !TextUtils.isEmpty(text) && text.matches("[\\u4e00-\\u9fa5]+");
    }
}
