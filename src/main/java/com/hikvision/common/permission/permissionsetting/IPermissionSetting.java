package com.hikvision.common.permission.permissionsetting;

import android.content.Context;

/**
 * 系统权限设置界面接口<br>
 *
 * 不同手机系统有不同的权限设置界面，有些需要系统权限。
 */
public interface IPermissionSetting {

    /**
     * 启动系统权限管理界面
     *
     * @param context Context
     */
    void openPermissionSetting(Context context);
}
