/** Stand-in for the Baidu map SDK's UiSettings: gesture switches (the stand-in map only takes taps). */
package com.baidu.mapapi.map;

public class UiSettings {

    private boolean enlargeCenterWithDoubleClick;

    public void setEnlargeCenterWithDoubleClickEnable(boolean enable) {
        this.enlargeCenterWithDoubleClick = enable;
    }
}
