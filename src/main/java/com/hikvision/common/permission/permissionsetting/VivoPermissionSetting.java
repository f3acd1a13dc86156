/*
 * Opens vivo's permission manager by launching the com.iqoo.secure package.
 * getLaunchIntentForPackage returns null when that package is not installed.
 */
package com.hikvision.common.permission.permissionsetting;

import android.content.Context;
import android.content.Intent;

/**
 * vivo的权限管理界面，启动 com.iqoo.secure 应用
 */
public class VivoPermissionSetting implements IPermissionSetting {

    @Override
    public void openPermissionSetting(Context context) {
        Intent vivoIntent = context.getPackageManager().getLaunchIntentForPackage("com.iqoo.secure");
        context.startActivity(vivoIntent);
    }
}
