/** Stand-in for the Baidu map SDK's MarkerOptions: icon, position and extra info of a marker to add. */
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {

    private BitmapDescriptor icon;

    private LatLng position;

    private Bundle extraInfo;

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions extraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    @Override
    Overlay create(BaiduMap map) {
        // a marker can't be placed without both
        if (icon == null || position == null) {
            throw new IllegalArgumentException("marker needs an icon and a position");
        }
        return new Marker(map, icon, position, extraInfo);
    }
}
