/*
 * Starts a vendor security center's permission editor through its custom action, passing this
 * app's package name as the extra_pkgname extra.
 */
package com.hikvision.common.permission.permissionsetting;

import android.content.Context;
import android.content.Intent;

/**
 * 小米的权限管理界面，启动安全中心的应用权限编辑页
 */
public class MiuiPermissionSetting implements IPermissionSetting {

    @Override
    public void openPermissionSetting(Context context) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.putExtra("extra_pkgname", context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
