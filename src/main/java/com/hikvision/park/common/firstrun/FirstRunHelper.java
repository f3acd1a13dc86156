package com.hikvision.park.common.firstrun;

import android.app.Activity;
import android.content.Context;

import com.hikvision.common.util.SPUtils;

import e.f.a.c.e_2;

public class FirstRunHelper {

    // Returns true only on the first call for the given key, then clears the flag.
    private static boolean consumeFirstRunFlag(Context context, String key) {
        // A missing key reads as TRUE, so the first call for a new key reports a first run.
        boolean flag = (Boolean) SPUtils.get(context, key, Boolean.TRUE);
        if (flag) {
            SPUtils.put(context, key, Boolean.FALSE);
        }
        return flag;
    }

    public static void showGuideOnce(Context context, String key, e_2 onFirstShow) {
        if (consumeFirstRunFlag(context, key)) {
            // The context is cast to Activity, so a non-Activity context throws ClassCastException
            // here.
            onFirstShow.o((Activity) context);
        }
    }
}
