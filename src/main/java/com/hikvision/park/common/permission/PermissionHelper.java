/*
 * Requests one runtime permission for a FragmentActivity and reports the result through
 * PermissionCallback. checkPermission defers the work onto the decor view's message queue, and
 * request hands it to PermissionUtil. A denial either goes straight to onDenied or first shows a
 * dialog that can open a permission settings page.
 */
package com.hikvision.park.common.permission;

import androidx.fragment.app.FragmentActivity;

import com.hikvision.common.permission.OpenPermissionSettingHelper;
import com.hikvision.common.permission.PermissionDialogUtil;
import com.hikvision.common.util.PermissionUtil;

import java.util.List;

/**
 * 运行时权限请求辅助类
 */
public class PermissionHelper {

    private final FragmentActivity activity;

    public PermissionHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * 检查权限，未授予时请求
     *
     * @param permission       权限
     * @param showDeniedDialog 被拒绝时是否弹窗提示去设置中开启
     * @param callback         结果回调
     */
    public void checkPermission(String permission, boolean showDeniedDialog, PermissionCallback callback) {
        // Posted, because callers ask from onResume while the fragment manager is still running its transactions,
        // and the request adds a fragment at once.
        activity.getWindow().getDecorView().post(() -> request(permission, showDeniedDialog, callback));
    }

    private void request(String permission, boolean showDeniedDialog, PermissionCallback callback) {
        PermissionUtil.requestPermissions(activity, new PermissionUtil.OnPermissionRequestCallback() {
            @Override
            public void onGranted() {
                callback.onGranted();
            }

            @Override
            public void onDenied(List<String> deniedList) {
                // Without the dialog the denial is reported at once; the list of denied
                // permissions is not passed on.
                if (!showDeniedDialog) {
                    callback.onDenied();
                    return;
                }
                PermissionDialogUtil.showPermissionDeniedDialog(activity,
                        activity.getSupportFragmentManager(), permission, toSetting -> {
                            // onDenied runs once the dialog is answered, whether or not the
                            // settings page was opened.
                            if (toSetting) {
                                new OpenPermissionSettingHelper().openPermissionSetting(activity);
                            }
                            callback.onDenied();
                        });
            }
        }, permission);
    }
}
