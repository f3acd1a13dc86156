/** Stand-in for the Baidu map SDK's SDKInitializer: the stand-in map loads no engine and keeps no key. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
        // nothing to load: the stand-in map draws no tiles
    }

    public static void setCoordType(CoordType coordType) {
        // the stand-in map takes every coordinate as given
    }
}
