/*
 * Runs a runtime permission request through a headless fragment attached to the given activity, so
 * the system's result arrives in this fragment's callback. Permissions that are already granted
 * are filtered out first; if none remain, or the API is below 23, the callback fires immediately.
 * In every case the fragment removes itself once the outcome is delivered.
 */
package com.hikvision.common.util;

import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil extends Fragment {

    /**
     * Set only through the private constructor, so it is null when the system recreates the
     * fragment.
     */
    private OnPermissionRequestCallback callback; // 回调

    /**
     * Fragments need a public no-argument constructor so the framework can re-instantiate them.
     */
    public PermissionUtil() {
    }

    private PermissionUtil(OnPermissionRequestCallback callback) {
        this.callback = callback;
    }

    /**
     * 调用该方法请求权限
     *
     * @param activity   显示权限请求弹框的Activity, 一般传递MainActivity对象
     * @param callback   请求权限的回调
     * @param permission 要请求的权限 (多个权限用,分隔),如果权限已存在则回调到callback.onGranted()
     */
    public static void requestPermissions(FragmentActivity activity,
                                          @NonNull OnPermissionRequestCallback callback,
                                          @NonNull String... permission) {
        // commitNow attaches the fragment synchronously; requesting permissions from an unattached
        // fragment throws.
        PermissionUtil frag = new PermissionUtil(callback);
        // 将该 fragment 加入 activity 中
        activity.getSupportFragmentManager()
                .beginTransaction()
                .add(frag, null)
                .commitNow();

        // 过滤存在的权限
        List<String> notGrantedPermissions = new ArrayList<>();
        for (String per : permission) {
            if (ContextCompat.checkSelfPermission(
                    activity, per) != PackageManager.PERMISSION_GRANTED) {
                notGrantedPermissions.add(per);
            }
        }
        if (!notGrantedPermissions.isEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code 0 is not checked in the result handler.
            frag.requestPermissions(notGrantedPermissions.toArray(new String[0]), 0);
        } else {
            callback.onGranted();
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .remove(frag)
                    .commitNow();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 过滤被拒绝的权限
        List<String> deniedPermission = new ArrayList<>();
        // Permissions and results are paired by index.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                deniedPermission.add(permissions[i]);
            }
        }

        // After recreation there is no callback to notify, but the fragment is still removed
        // below.
        if (callback == null) {
            // 重建后回调已丢失, 仅销毁该fragment
        } else if (deniedPermission.isEmpty()) {
            callback.onGranted();
        } else {
            // 权限请求失败回调
            callback.onDenied(deniedPermission);
        }

        // 此时可以销毁该fragment
        requireFragmentManager()
                .beginTransaction()
                .remove(this)
                .commitNow();
    }

    public interface OnPermissionRequestCallback {
        void onGranted();
        void onDenied(List<String> deniedList);
    }

}
