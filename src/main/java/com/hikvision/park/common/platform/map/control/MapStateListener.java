package com.hikvision.park.common.platform.map.control;

import android.os.Bundle;

/**
 * 回调接口，用于地图状态更新
 */
public interface MapStateListener {

    /**
     * Called once the map has finished loading.
     */
    void onMapLoaded();

    /**
     * 地图位置处理
     *
     * @param lat 纬度
     * @param lon 经度
     */
    void onCenterChanged(double lat, double lon);

    /**
     * 地图缩放处理
     *
     * @param level 缩放级别
     * @param range 缩放范围
     */
    void onZoomChanged(double level, double range);

    /**
     * 地图点击覆盖物处理
     *
     * @param markerId 覆盖物id
     * @param data     覆盖物的数据
     */
    void onInfoWindowClick(String markerId, String data);

    void onLocationChanged(double latitude, double longitude);

    /**
     * Receives the info Bundle of a clicked marker.
     */
    void onRestoreState(Bundle bundle);

}
