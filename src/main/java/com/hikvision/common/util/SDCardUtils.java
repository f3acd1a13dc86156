/*
 * Builds a path under the app's external files directory. It falls back to internal files when
 * storage is not mounted or getExternalFilesDir returns null. The directory itself is not created.
 */
package com.hikvision.common.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 存储卡路径
 */
public class SDCardUtils {

    /**
     * 获取应用在存储卡上的目录，存储卡不可用时使用应用内部存储目录
     *
     * @param dirName 目录名
     * @return 目录的绝对路径(不以分隔符结尾)
     */
    public static String getApplicationSDCardPath(Context context, String dirName) {
        File base = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            base = context.getExternalFilesDir(null);
        }
        // This check covers both the unmounted case and a mounted card whose directory lookup
        // still gives null.
        if (base == null) {
            base = context.getFilesDir();
        }
        return base.getAbsolutePath() + File.separator + dirName;
    }
}
