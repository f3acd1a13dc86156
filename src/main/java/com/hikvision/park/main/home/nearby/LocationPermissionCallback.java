/*
 * Passes the location-permission result to NearbyParksFragment: a grant calls promptOrLocate, and
 * a denial goes to PermissionCallbackUtil.
 */
package com.hikvision.park.main.home.nearby;

import com.hikvision.park.common.permission.PermissionCallbackUtil;
import com.hikvision.park.common.permission.PermissionCallback;

public final class LocationPermissionCallback implements PermissionCallback {

    public final NearbyParksFragment fragment;

    public LocationPermissionCallback(NearbyParksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGranted() {
        fragment.promptOrLocate();
    }

    @Override
    public void onDenied() {
        PermissionCallbackUtil.handlePermissionCallback(this);
    }
}
