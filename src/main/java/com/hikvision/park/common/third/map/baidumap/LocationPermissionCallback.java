/*
 * Passes the result of the coarse-location permission request back to BDLocationProvider.
 */
package com.hikvision.park.common.third.map.baidumap;

import com.hikvision.park.common.permission.PermissionCallback;
import com.hikvision.park.common.permission.PermissionCallbackUtil;

public final class LocationPermissionCallback implements PermissionCallback {

    public final BDLocationProvider provider;

    public LocationPermissionCallback(BDLocationProvider provider) {
        this.provider = provider;
    }

    @Override
    public final void onGranted() {
        // Permission is granted at this point, so checkAndStart only has to check the location
        // service.
        provider.checkAndStart();
    }

    @Override
    public void onDenied() {
        PermissionCallbackUtil.handlePermissionCallback(this);
    }

}
