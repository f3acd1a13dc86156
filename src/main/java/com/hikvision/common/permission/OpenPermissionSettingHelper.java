/*
 * Picks an IPermissionSetting from Build.BRAND once, at construction, and uses it to open the
 * system permission screen. openPermissionSetting tries the chosen implementation first. On any
 * exception it replaces the field with DefaultOpenPermissionSetting and tries again, so the
 * fallback stays in place for later calls on the same helper.
 */
package com.hikvision.common.permission;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.hikvision.common.permission.permissionsetting.DefaultOpenPermissionSetting;
import com.hikvision.common.permission.permissionsetting.HuaweiPermissionSetting;
import com.hikvision.common.permission.permissionsetting.IPermissionSetting;
import com.hikvision.common.permission.permissionsetting.MeizuPermissionSetting;
import com.hikvision.common.permission.permissionsetting.MiuiPermissionSetting;
import com.hikvision.common.permission.permissionsetting.VivoPermissionSetting;

/**
 * 跳转到应用权限界面
 */
public class OpenPermissionSettingHelper {

    private IPermissionSetting mPermissionSetting;

    public OpenPermissionSettingHelper() {
        String MANUFACTURER = Build.BRAND;
        // Brand matching ignores case. An empty brand, oppo and any unlisted brand all get
        // DefaultOpenPermissionSetting, honor shares the huawei branch and redmi shares the xiaomi
        // branch.
        if (TextUtils.isEmpty(MANUFACTURER)) {
            // 获取不到手机信息，使用默认配置
            mPermissionSetting = new DefaultOpenPermissionSetting();
        } else if (MANUFACTURER.equalsIgnoreCase("huawei") || MANUFACTURER.equalsIgnoreCase("honor")) {
            // 华为
            mPermissionSetting = new HuaweiPermissionSetting();
        } else if (MANUFACTURER.equalsIgnoreCase("xiaomi") || MANUFACTURER.equalsIgnoreCase("redmi")) {
            // 小米
            mPermissionSetting = new MiuiPermissionSetting();
        } else if (MANUFACTURER.equalsIgnoreCase("vivo")) {
            // vivo
            mPermissionSetting = new VivoPermissionSetting();
        } else if (MANUFACTURER.equalsIgnoreCase("oppo")) {
            // oppo
            mPermissionSetting = new DefaultOpenPermissionSetting();
        } else if (MANUFACTURER.equalsIgnoreCase("meizu")) {
            // 魅族
            mPermissionSetting = new MeizuPermissionSetting();
        } else {
            // 其他
            mPermissionSetting = new DefaultOpenPermissionSetting();
        }
    }

    public void openPermissionSetting(Context context) {
        try {
            mPermissionSetting.openPermissionSetting(context);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // 出现异常使用默认配置
                mPermissionSetting = new DefaultOpenPermissionSetting();
                mPermissionSetting.openPermissionSetting(context);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
