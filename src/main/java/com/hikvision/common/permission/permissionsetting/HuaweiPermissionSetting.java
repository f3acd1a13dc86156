/*
 * Opens a vendor system-manager activity, addressed by explicit package and class name, and passes
 * this app's package name as the packageName extra.
 */
package com.hikvision.common.permission.permissionsetting;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 华为的权限管理界面，启动手机管家的权限管理页
 */
public class HuaweiPermissionSetting implements IPermissionSetting {

    @Override
    public void openPermissionSetting(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.huawei.systemmanager",
                "com.huawei.permissionmanager.ui.MainActivity"));
        intent.putExtra("packageName", context.getPackageName());
        // NEW_TASK lets the start succeed when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
