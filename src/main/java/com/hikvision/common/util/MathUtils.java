/*
 * Formats part/total as a two-decimal percentage string.
 */
package com.hikvision.common.util;

import java.text.DecimalFormat;

/**
 * 浮点加减乘除
 */
public class MathUtils {

    /**
     * 两个数相除并返回占比百分数
     */
    public static String getRatio(int partNum, int total) {
        DecimalFormat df = new DecimalFormat("0.00");
        // A zero total gives "0.00"; 1 of 3 gives "33.33".
        return df.format(total == 0 ? 0 : (partNum * 100.0) / total);
    }

}
