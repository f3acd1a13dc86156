/*
 * Permission callback for the user-info edit screen. A grant starts photo capture on the held
 * activity, and a denial is passed on to the shared permission handler.
 */
package com.hikvision.park.user;

import com.hikvision.park.common.permission.PermissionCallback;
import com.hikvision.park.common.permission.PermissionCallbackUtil;

public final class UserInfoEditPermissionListener implements PermissionCallback {

    public final UserInfoEditActivity activity;

    public UserInfoEditPermissionListener(UserInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGranted() {
        UserInfoEditActivity.launchTakePhoto(activity);
    }

    @Override
    public void onDenied() {
        PermissionCallbackUtil.handlePermissionCallback(this);
    }
}
