/** Stand-in for the Baidu map SDK's MyLocationConfiguration: how the my-location layer is drawn. */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    final LocationMode locationMode;

    final boolean enableDirection;

    // drawn at the fix; null draws a plain dot
    final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection,
                                   BitmapDescriptor customMarker) {
        this.locationMode = mode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }

    public enum LocationMode {
        NORMAL
    }
}
