/*
 * Builds and shows a PermissionDeniedDialog for a given Android permission. It chooses the texts
 * and image from resources by permission name and uses that name as the fragment tag.
 */
package com.hikvision.common.permission;

import android.Manifest;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.hikvision.common.R;

public class PermissionDialogUtil {

    /**
     * 显示权限拒绝弹窗
     */
    public static void showPermissionDeniedDialog(Context context, FragmentManager fragmentManager, String permission, PermissionDeniedDialog.OnChooseResultListener onChooseResultListener) {
        // The permission string doubles as the fragment tag, so an earlier non-hidden dialog for
        // the same permission is dismissed before a fresh instance is added under that tag.
        PermissionDeniedDialog permissionDeniedDialog = (PermissionDeniedDialog) fragmentManager.findFragmentByTag(permission);
        if (permissionDeniedDialog != null && !permissionDeniedDialog.isHidden()) {
            //如果存在Dialog需要移除
            permissionDeniedDialog.dismiss();
        }
        permissionDeniedDialog = new PermissionDeniedDialog();
        // Through fall-through, READ_PHONE_STATE and CALL_PHONE share the phone texts, and fine
        // and coarse location share the location texts.
        switch (permission) {
            case Manifest.permission.CAMERA:
                permissionDeniedDialog.setContent(context.getString(R.string.need_camera_permission));
                permissionDeniedDialog.setSecondaryContent(context.getString(R.string.camera_permission_description));
                permissionDeniedDialog.setImage(R.drawable.ic_permission_camera);
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                permissionDeniedDialog.setContent(context.getString(R.string.need_storage_permission));
                permissionDeniedDialog.setSecondaryContent(context.getString(R.string.storage_permission_description));
                permissionDeniedDialog.setImage(R.drawable.ic_permission_storage);
                break;
            case Manifest.permission.READ_PHONE_STATE:
            case Manifest.permission.CALL_PHONE:
                permissionDeniedDialog.setContent(context.getString(R.string.need_phone_permission));
                permissionDeniedDialog.setSecondaryContent(context.getString(R.string.phone_permission_description));
                permissionDeniedDialog.setImage(R.drawable.ic_permission_phone);
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                permissionDeniedDialog.setContent(context.getString(R.string.need_loc_permission));
                permissionDeniedDialog.setSecondaryContent(context.getString(R.string.loc_permission_description));
                permissionDeniedDialog.setImage(R.drawable.ic_permission_loc);
                break;
            // Any other permission gets only the generic check text. With no secondary text the
            // dialog hides that view, and with no image the drawee keeps the layout's default.
            default:
                permissionDeniedDialog.setContent(context.getString(R.string.check_permission));
                break;
        }
        permissionDeniedDialog.setChooseResultCallBack(onChooseResultListener);
        // show adds the dialog under the permission tag, which is what the lookup above finds on
        // the next call for that permission.
        permissionDeniedDialog.show(fragmentManager, permission);
    }

}
