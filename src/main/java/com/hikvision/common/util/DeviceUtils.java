/*
 * Reads device identity values: a telephony device ID with a "0" fallback, plus brand and model
 * strings from Build.
 */
package com.hikvision.common.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class DeviceUtils {
    public static String getDeviceId(Context context) {
        String result = "0";
        try {
            result = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            // A null ID becomes the same "0" returned when permission is denied.
            if (result == null) { result = "0"; }
        } catch (SecurityException e) {
            result = "0";
            e.printStackTrace();
        }
        return result;
    }

    public static String getPhoneBrand(){
        return Build.BRAND;
    }

    public static String getPhoneModel(){
        return Build.MODEL;
    }
}
