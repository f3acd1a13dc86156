/*
 * Reacts to the nearby-location permission result, refreshing the map fragment when it is granted.
 */
package com.hikvision.park.main.map;

import com.hikvision.park.common.permission.PermissionCallback;
import com.hikvision.park.common.permission.PermissionCallbackUtil;

/**
 * 获取附近权限监听。
 */
public final class NearbyPermissionListener implements PermissionCallback {

    public final MapNearbyFragment fragment;

    public NearbyPermissionListener(MapNearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGranted() {
        MapNearbyFragment.refreshMapOnResume(fragment);
    }

    @Override
    public void onDenied() {
        // Denial is passed on to PermissionCallbackUtil together with this listener.
        PermissionCallbackUtil.handlePermissionCallback(this);
    }

}
