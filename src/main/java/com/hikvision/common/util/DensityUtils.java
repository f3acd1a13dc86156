/*
 * Converts between dp or sp and pixels using the display metrics of the given Resources.
 * Conversions to pixels round to the nearest whole pixel, while conversions from pixels return
 * unrounded floats.
 */
package com.hikvision.common.util;

import android.content.res.Resources;
import android.util.TypedValue;

public class DensityUtils {

    public static int dp2px(Resources res, float dpVal) {
        // Adding 0.5 before the int cast rounds positive values half up, e.g. 3dp at density 1.5
        // gives 4.5 + 0.5 = 5px.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, res.getDisplayMetrics()) + 0.5);
    }

    public static float px2dp(Resources res, float pxVal) {
        final float scale = res.getDisplayMetrics().density;
        return (pxVal / scale);
    }

    public static float px2sp(Resources res, float pxVal) {
        // scaledDensity also includes the user's font size setting, so the same pixels give fewer
        // sp when fonts are enlarged.
        return (pxVal / res.getDisplayMetrics().scaledDensity);
    }

    public static int sp2px(Resources res, float spVal) {
        return (int) (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, spVal,
                res.getDisplayMetrics()
        ) + 0.5);
    }
}
