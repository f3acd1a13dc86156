/*
 * Checks whether the platform download provider package is enabled, and if it is not, sends the
 * user to system settings to turn it on. Both methods are stateless and share one fixed package
 * name, so they can be called in any order.
 */
package com.hikvision.common.resolver;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

/**
 * 系统下载管理器的可用性检查<br/>
 * 下载管理器被用户停用时，应用升级无法下载安装包
 */
public class DownloadManagerResolver {

    private static final String DOWNLOAD_MANAGER_PACKAGE_NAME = "com.android.providers.downloads";

    /**
     * 下载管理器是否可用，未安装或被停用时返回false
     */
    public static boolean isDownloadManagerEnable(Context context) {
        int state;
        try {
            // getApplicationEnabledSetting throws IllegalArgumentException when no package of that
            // name exists, so an absent provider also gives false.
            state = context.getPackageManager().getApplicationEnabledSetting(DOWNLOAD_MANAGER_PACKAGE_NAME);
        } catch (IllegalArgumentException e) {
            return false;
        }
        // DEFAULT and ENABLED both count as usable; only the three disabled states give false.
        return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
    }

    /**
     * 打开下载管理器的应用详情页，由用户启用；没有详情页时打开应用管理列表
     */
    public static void enableDownloadManager(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + DOWNLOAD_MANAGER_PACKAGE_NAME));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
