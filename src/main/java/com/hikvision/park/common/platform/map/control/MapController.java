package com.hikvision.park.common.platform.map.control;

import android.graphics.Point;
import android.os.Bundle;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;

/**
 * 地图操作接口
 */
public interface MapController {

    /**
     * Call this first; the other methods act on the map view and listener set up here.
     */
    void initMap(TextureMapView mapView, MapStateListener listener);

    /**
     * 设置中心坐标
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    void setCenter(double latitude, double longitude);

    /**
     * 得到高亮覆盖物的坐标
     *
     * @return 高亮覆盖物的坐标，无高亮时为 null
     */
    LatLng getHighlightedMarkerPosition();

    /**
     * Returns the info Bundle of the highlighted marker, or null when none is highlighted.
     */
    Bundle getHighlightedMarkerInfo();

    /**
     * 高亮覆盖物
     *
     * @param id     覆盖物ID
     * @param bitmap 高亮时显示的图片
     */
    void highlightMarker(Long id, BitmapDescriptor bitmap);

    /**
     * Adds a marker at the given coordinates; the info Bundle is kept with it for getMarkerInfo
     * and updates.
     */
    void addMarkerWithInfo(double latitude, double longitude, BitmapDescriptor bitmap, Bundle info,
                           Long id);

    void unhighlightMarker(Long id, BitmapDescriptor bitmap);

    Bundle getMarkerInfo(Long id);

    void setMarkerInfo(Long id, Bundle info);

    void setMarkerVisible(Long id, boolean visible);

    /**
     * Removes one marker from the map, looked up by the same id given to addMarkerWithInfo.
     */
    void removeMarker(Long markId);

    void updateMarker(Long markerId, BitmapDescriptor bitmap, Bundle info);

    void navigateToMarker(Long id);

    void addCenterMarker();

    LatLng getCameraTarget();

    /**
     * Looks up the address of the given coordinates; it is reported to the listeners when it
     * arrives.
     */
    void lookUpAddress(double lat, double lon);

    /**
     * 创建并配置定位客户端，不启动它
     */
    void buildLocationClient();

    void moveToMyLocation(boolean animated);

    /**
     * 启动定位客户端
     */
    void startLocationClient();

    /**
     * 移除 req_ts 与给定值不同的覆盖物
     *
     * @param reqTs 要保留的覆盖物的 req_ts
     */
    void removeMarkersNotFromRequest(long reqTs);

    void bringVisibleMarkersToTop();

    /**
     * 将地图移动到指定经纬度位置
     *
     * @param lat 纬度
     * @param lon 经度
     */
    void moveTo(double lat, double lon);

    void resumeMap();

    /**
     * 通过经纬度计算屏幕坐标
     *
     * @param location 经纬度
     * @return 屏幕坐标
     */
    Point toScreenPoint(LatLng location);

    /**
     * 通过屏幕坐标计算经纬度
     *
     * @param point 屏幕坐标
     * @return 经纬度
     */
    LatLng toLatLng(Point point);

    void clearMarkers();

    void onDestroy();

    /**
     * resumeMap and pauseMap pass the host's onResume and onPause on to the map view.
     */
    void pauseMap();

    void stopLocationClient();

    void removeCenterMarker();


    interface MapCallback {

        void onAddressFound(String city, String address);

        void onLocationChanged(double latitude, double longitude);

    }
}
