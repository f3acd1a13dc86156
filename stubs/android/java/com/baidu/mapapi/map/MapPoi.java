/** Stand-in for the Baidu map SDK's MapPoi: a point of interest on the map (the stand-in map shows none). */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapPoi {

    private LatLng position;

    public LatLng getPosition() {
        return position;
    }
}
