package com.hikvision.common.util;

import java.math.BigDecimal;

/**
 * Amount 金额的工具类
 */
public class AmountUtils {

    /**
     * 金额单位转换 分转为元，并且保留两位小数
     *
     * @param fen 分
     * @return 金额 (元)|
     */
    public static String fen2yuan(Integer fen) {
        return BigDecimal.valueOf(fen).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_EVEN).toString();
    }

    /**
     * 金额单位转换 分转为元，并且保留decimal位小数
     *
     * @param fen 分
     * @return 金额（元）|
     */
    public static String fen2yuan(Integer fen, int decimal) {
        return BigDecimal.valueOf(fen).divide(new BigDecimal(100), decimal, BigDecimal.ROUND_HALF_EVEN).toString();
    }

    /**
     * 金额单位转换 分转为元
     * 当ifFormat=true 并且分的最后一位为0时才保留一位小数点 比如，分：100，转换后为1.0
     * 否则 只保留两位小数点  比如，分：99，转换后为0.99  或者ifFormat=false
     *
     * @param fen      分
     * @param ifFormat 是否需要按规则格式化
     * @return 金额（元）
     */
    public static String fen2yuan(Integer fen, boolean ifFormat) {
        if (ifFormat) {
            //当ifFormat=true 并且分的最后一位为0时才保留一位小数点 否则 只保留两位小数点
            return fen % 10 == 0 ? fen2yuan(fen, 1) : fen2yuan(fen);
        } else {
            return fen2yuan(fen);
        }
    }

    /**
     * 金额单位转换 分转为元，并且保留两位小数
     *
     * @param fen 分
     * @return 金额（元）|
     */
    public static String fen2yuan(Long fen) {
        return BigDecimal.valueOf(fen).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_EVEN).toString();
    }

    /**
     * 金额单位转换 元转为分
     *
     * @param yuan 元
     * @return 金额（分）
     */
    public static int yuan2fen(String yuan) {
        return Double.valueOf(Math.round(Double.valueOf(yuan) * 100)).intValue();
    }
}
