/*
 * Formats a whole-metre distance as text with a unit suffix from string resources, switching to
 * kilometres with one decimal from 1000 upward.
 */
package com.hikvision.common.util;

import android.content.res.Resources;

import com.hikvision.common.R;

public class DistanceConverter {

    public static String m2km(Resources resources, Integer value) {
        if (value == null) { return null; }
        if (value < 1000) {
            return value + resources.getString(R.string.metres);
        } else {
            // Integer division truncates before the float cast: 1567 * 10 / 1000 = 15, then 15 /
            // 10 = 1.5.
            return (float) (value * 10 / 1000) / 10 + resources.getString(R.string.kilo_metres);
        }
    }
}
