/*
 * Logs a denial with the callback's simple class name, which is empty for anonymous classes; a
 * null callback throws NullPointerException.
 */
package com.hikvision.park.common.permission;

import com.hikvision.common.logging.PLog;

/**
 * 权限被拒绝时的默认处理
 */
public class PermissionCallbackUtil {

    /**
     * 被拒绝的提示已由 PermissionHelper 展示，这里只记录日志
     */
    public static void handlePermissionCallback(PermissionCallback callback) {
        PLog.w("Permission denied: " + callback.getClass().getSimpleName());
    }
}
