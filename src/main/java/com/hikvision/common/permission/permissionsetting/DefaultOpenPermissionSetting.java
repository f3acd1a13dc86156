/*
 * Opens the system app-details screen for this package, where the user can change its permissions.
 */
package com.hikvision.common.permission.permissionsetting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 默认的权限管理界面，启动系统的应用详情页
 */
public class DefaultOpenPermissionSetting implements IPermissionSetting {

    @Override
    public void openPermissionSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets a non-activity context, such as the application, start the screen; without
        // it such a context throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
