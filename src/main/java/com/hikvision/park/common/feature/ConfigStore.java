/*
 * Holds feature switches in one static Properties table that load() fills once, from a file in the
 * app's private storage or else from a bundled raw resource. Setters write switches as the strings
 * "1" and "0" plus a free-form parking type, and getters read them back, so an absent key or any
 * other value reads as off. Changes stay in memory until save() writes the whole table. load()
 * must run before any getter or setter, because props is null until then.
 */
package com.hikvision.park.common.feature;

import android.content.Context;
import android.text.TextUtils;

import com.hikvision.common.logging.PLog;
import com.hikvision.park.datong.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取和设置业务性配置表的类
 * <p>指的是项目中可以通过配置文件进行快速切换开关的功能<p/>
 */
public class ConfigStore {

    /**
     * Shared by every static method. It is null before load(). After a failed load it stays an
     * empty table, so every flag and isTypeThree read false.
     */
    private static Properties props;

    public static void setAutoDeduction(boolean deduction) {
        // Stored as "1" or "0" because getFlag accepts only the exact string "1" as on.
        props.setProperty("auto.deduction", deduction ? "1" : "0");
    }

    public static void setBagable(boolean flag) {
        props.setProperty("parking.bagable", flag ? "1" : "0");
    }

    public static void setBookable(boolean flag) {
        props.setProperty("parking.bookable", flag ? "1" : "0");
    }

    public static void setCharging(boolean flag) {
        props.setProperty("parking.charging", flag ? "1" : "0");
    }

    public static void setCoupon(boolean flag) {
        props.setProperty("parking.coupon", flag ? "1" : "0");
    }

    public static void setInvoice(boolean flag) {
        props.setProperty("parking.invoice", flag ? "1" : "0");
    }

    public static void setLock(boolean flag) {
        props.setProperty("parking.lock", flag ? "1" : "0");
    }

    public static void setParkingType(String newType) {
        // Stored as given. isTypeThree compares it exactly against "3", so a value such as "03" or
        // " 3" does not count.
        props.setProperty("parking.type", newType);
    }

    public static void setRegisterParking(boolean flag) {
        props.setProperty("register.parking", flag ? "1" : "0");
    }

    private static boolean getFlag(String key) {
        // TextUtils.equals accepts the null that getProperty returns for a missing key, so an
        // unset switch reads false instead of throwing.
        return TextUtils.equals(props.getProperty(key), "1");
    }

    public static boolean isTypeThree() {
        return TextUtils.equals(props.getProperty("parking.type"), "3");
    }

    public static boolean isAutoDeduction() {
        return getFlag("auto.deduction");
    }

    public static boolean isBagable() {
        return getFlag("parking.bagable");
    }

    public static boolean isBookable() {
        return getFlag("parking.bookable");
    }

    public static boolean isCharging() {
        return getFlag("parking.charging");
    }

    public static boolean isCoupon() {
        return getFlag("parking.coupon");
    }

    public static boolean isInvoice() {
        return getFlag("parking.invoice");
    }

    public static boolean isLock() {
        return getFlag("parking.lock");
    }

    public static boolean isRegisterParking() {
        return getFlag("register.parking");
    }

    public static boolean isCouponOrLock() {
        return getFlag("parking.coupon") || getFlag("parking.lock");
    }

    /**
     * Only the first call reads the configuration, the one saved by save() when there is one, else
     * the bundled raw resource; later calls keep the current in-memory values, including setter
     * changes.
     */
    public static synchronized void load(Context context) {
        // The null check makes this a one-time load. The method is synchronized, so two callers
        // racing on first use cannot both build a table.
        if (props == null) {
            props = new Properties();
            InputStream stream = null;
            try {
                // getFileStreamPath resolves the same file name that save() opens with
                // openFileOutput, which links the two methods.
                File saved = context.getFileStreamPath("ui_config" + ".properties");
                stream = saved.exists() ? new FileInputStream(saved)
                        : context.getResources().openRawResource(R.raw.ui_config);
                props.load(stream);

                // Runs only after a successful load. An IOException skips it and leaves whatever
                // was read so far.
                logAll();
            } catch (IOException e) {
                PLog.e(e);
            } finally {
                // stream stays null if opening failed, so there is nothing to close.
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        PLog.e(e);
                    }
                }
            }
        }
    }

    private static void logAll() {
        for (String name : props.stringPropertyNames()) {
            PLog.d(name + "=" + props.getProperty(name));
        }
    }

    /**
     * This writes to the app's private files directory, which load() reads at the next start.
     */
    public static boolean save(Context context) {
        // The result is true only when store() completes. A failure to open or write is printed,
        // returns false and leaves the in-memory values as they are.
        boolean success = false;
        try (FileOutputStream outputStream =
                    context.openFileOutput("ui_config" + ".properties", Context.MODE_PRIVATE)) {
            // MODE_PRIVATE replaces the previous file contents rather than appending to them.
            props.store(outputStream, null);
            success = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return success;
    }
}
