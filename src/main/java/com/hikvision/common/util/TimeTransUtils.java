/*
 * Turns minute or second counts into localized duration text built from string resources, or into
 * a fixed HH:MM string. Each method splits the total into hours, minutes and seconds and picks a
 * resource format by which of those are nonzero.
 */
package com.hikvision.common.util;

import android.content.res.Resources;

import com.hikvision.common.R;

/**
 * 不同时间单位的转换
 */
public class TimeTransUtils {

    /**
     * 135 gives hour 2 and min 15; 120 uses the hour-only format; 0 uses the minutes format with
     * 0.
     */
    public static String transMinToHm(Resources res, int totalMin) {
        int hour = totalMin / 60;
        int min = totalMin % 60;
        if (hour > 0) {
            if (min > 0) {
                return String.format(res.getString(R.string.duration_hour_min), hour, min);
            } else {
                return String.format(res.getString(R.string.duration_hour), hour);
            }
        } else {
            return String.format(res.getString(R.string.duration_min), min);
        }
    }

    /**
     * Leftover seconds are dropped: 3725 gives min 62, reduced to 2, with hour 1.
     */
    public static String transSecondsToHm(Resources res, int seconds) {
        int hour = seconds / 3600;
        int min = seconds / 60;
        // seconds / 60 counts all minutes; the modulo keeps only those past the last full hour.
        if (min >= 60) {
            min = min % 60;
        }
        if (hour > 0) {
            if (min > 0) {
                return String.format(res.getString(R.string.duration_hour_min), hour, min);
            } else {
                return String.format(res.getString(R.string.duration_hour), hour);
            }
        } else {
            return String.format(res.getString(R.string.duration_min), min);
        }
    }

    /**
     * Hours with zero minutes but some seconds still use the full format: 3605 passes 1, 0, 5.
     */
    public static String transSecondsToHms(Resources res, int seconds) {
        int hour = seconds / 3600;
        int min = seconds / 60;
        if (min >= 60) {
            min = min % 60;
        }
        int sec = seconds % 60;
        if (hour > 0) {
            if (min > 0) {
                if (sec > 0) {
                    return String.format(res.getString(R.string.duration_hour_min_sec), hour, min, sec);
                } else {
                    return String.format(res.getString(R.string.duration_hour_min), hour, min);
                }
            } else {
                if (sec > 0) {
                    return String.format(res.getString(R.string.duration_hour_min_sec), hour, min, sec);
                } else {
                    return String.format(res.getString(R.string.duration_hour), hour);
                }
            }
        } else {
            if (min > 0) {
                if (sec > 0) {
                    return String.format(res.getString(R.string.duration_min_sec), min, sec);
                } else {
                    return String.format(res.getString(R.string.duration_min), min);
                }
            } else {
                // Also covers a zero total, which is formatted as 0 seconds.
                return String.format(res.getString(R.string.duration_sec), sec);
            }
        }
    }

    /**
     * Rounds a partial minute up, so 125 seconds gives "00:03" and 3599 becomes 60 minutes,
     * carried to "01:00". Hours of 100 or more print all their digits.
     */
    public static String transSecondsToHourColonMin(int seconds) {
        int hour = seconds / 3600;
        int min = seconds / 60;
        if (min >= 60) {
            min = min % 60;
        }
        int sec = seconds % 60;
        if (sec > 0) {
            min += 1;
        }
        if (min == 60) {
            min = 0;
            hour += 1;
        }
        StringBuilder builder = new StringBuilder();
        // Zero-pads single digits so each field has at least two characters.
        if (hour < 10) {
            builder.append("0");
        }
        builder.append(hour);
        builder.append(":");
        if (min < 10) {
            builder.append("0");
        }
        builder.append(min);
        return builder.toString();
    }
}
