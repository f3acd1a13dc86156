/*
 * Stores and reads single values in one private preferences file. The typed SharedPreferences call
 * is chosen from the runtime class of the value on write, or of the default on read. Writes use
 * apply, which updates memory at once and writes to disk asynchronously.
 */
package com.hikvision.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写工具类<br/>
 * 所有数据保存在同一个文件中，读取时由默认值的类型决定调用哪个get方法
 */
public class SPUtils {

    /**
     * 保存数据的文件名
     */
    public static final String FILE_NAME = "share_data";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存数据，根据对象类型调用对应的put方法
     *
     * @param key    键
     * @param object 值，支持String、Integer、Boolean、Float、Long
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type, including null, is stored as its String.valueOf text, so null
            // becomes "null" and can only be read back with a String default.
            editor.putString(key, String.valueOf(object));
        }
        editor.apply();
    }

    /**
     * 读取数据，根据默认值的类型调用对应的get方法
     *
     * @param key           键
     * @param defaultObject 默认值
     * @return 保存的值，不存在时返回默认值
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = getSp(context);
        if (defaultObject instanceof String) {
            // Reading a key with a default of a different type than the stored value throws
            // ClassCastException from SharedPreferences.
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null default, or an unsupported type such as Double, returns null without reading the
        // file.
        return null;
    }

    /**
     * 移除某个键对应的值
     */
    public static void remove(Context context, String key) {
        getSp(context).edit().remove(key).apply();
    }

    /**
     * 查询某个键是否已经存在
     */
    public static boolean contains(Context context, String key) {
        return getSp(context).contains(key);
    }
}
