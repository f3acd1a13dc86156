/** Stand-in for the Baidu map SDK's Overlay: something placed on a map, with its extra info. */
package com.baidu.mapapi.map;

import android.os.Bundle;

public class Overlay {

    final BaiduMap map;

    private Bundle extraInfo;

    private boolean visible = true;

    Overlay(BaiduMap map, Bundle extraInfo) {
        this.map = map;
        this.extraInfo = extraInfo;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        map.invalidate();
    }

    public void remove() {
        map.removeOverlay(this);
    }
}
