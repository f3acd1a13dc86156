/*
 * Formats millisecond timestamps in fixed patterns. Every public method goes through format, which
 * builds a new SimpleDateFormat on each call, so no formatter is shared between threads. Times use
 * the device's default time zone.
 */
package com.hikvision.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间戳(毫秒)与日期字符串的转换
 */
public class DateUtils {

    /**
     * @return yyyy-MM-dd
     */
    public static String formatDate(long timeStamp) {
        return format("yyyy-MM-dd", timeStamp);
    }

    /**
     * @return yyyy-MM-dd HH:mm:ss
     */
    public static String timeStampToStr(long timeStamp) {
        return format("yyyy-MM-dd HH:mm:ss", timeStamp);
    }

    /**
     * @return yyyy-MM-dd HH:mm
     */
    public static String timeStampToMinuteStr(Long timeStamp) {
        // The boxed Long overloads unbox on the call, so passing null throws NullPointerException.
        return format("yyyy-MM-dd HH:mm", timeStamp);
    }

    /**
     * @return HH:mm
     */
    public static String timeStampToTime(Long timeStamp) {
        return format("HH:mm", timeStamp);
    }

    /**
     * @param timeStamp 毫秒数字符串
     * @return HH:mm
     */
    public static String timeStampToTime(String timeStamp) {
        // A non-numeric string throws NumberFormatException from Long.valueOf. For example,
        // "3600000" with the device zone at UTC gives 01:00.
        return timeStampToTime(Long.valueOf(timeStamp));
    }

    private static String format(String pattern, long timeStamp) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeStamp));
    }
}
