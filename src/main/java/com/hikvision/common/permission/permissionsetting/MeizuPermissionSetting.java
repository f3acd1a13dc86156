/*
 * Opens a vendor security app's per-app permission page through a custom action with the default
 * category, naming this app by package in the extra.
 */
package com.hikvision.common.permission.permissionsetting;

import android.content.Context;
import android.content.Intent;

/**
 * 魅族的权限管理界面，启动手机管家的应用权限页
 */
public class MeizuPermissionSetting implements IPermissionSetting {

    @Override
    public void openPermissionSetting(Context context) {
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("packageName", context.getPackageName());
        // Needed so a non-Activity context can start the page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
