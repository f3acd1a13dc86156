package com.hikvision.park.common.platform.map.control;

import android.os.Bundle;

/**
 * 回调接口，用于地图状态更新
 */
public interface MapStateListener {

    /**
     * Called shortly after the camera starts moving away from the last recorded target.
     */
    void onMapMoveStarted();

    /**
     * 地图点击处理
     *
     * @param lat 纬度
     * @param lon 经度
     */
    void onMapClick(double lat, double lon);

    /**
     * 地图移动结束处理
     *
     * @param lat 新中心点纬度
     * @param lon 新中心点经度
     */
    void onMapMoved(double lat, double lon);

    /**
     * 地址查询结果处理
     *
     * @param city    城市
     * @param address 区、街道和门牌号
     */
    void onAddressFound(String city, String address);

    void onLocationChanged(double latitude, double longitude);

    /**
     * Receives the info Bundle of a clicked marker.
     */
    void onMarkerClick(Bundle bundle);

}
