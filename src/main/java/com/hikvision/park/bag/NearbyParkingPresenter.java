/*
 * Finds parkings near the device for the bag-package flow. attachView starts a one-time location
 * request when no parkings are loaded yet. It creates the Baidu location provider on first need. A
 * location with a city triggers loadNearbyParkings, which stores and shows the result. The stored
 * city is used later by showCityName.
 */
package com.hikvision.park.bag;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.cloud.api.bean.ParkingInfo;
import com.cloud.api.response.PageResult;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.third.map.baidumap.BDLocationProvider;
import com.hikvision.park.common.user.BusinessTypeMapper;

import java.util.ArrayList;
import java.util.List;

public class NearbyParkingPresenter extends BasePresenter<NearbyParkingView> {

    private LatLng location;
    private String city;
    private List<ParkingInfo> parkings;
    private BDLocationProvider locationProvider;

    @Override
    protected void destroy() {
        super.destroy();
        locationProvider.stopLocation();
    }

    @Override
    protected void attachView(NearbyParkingView view) {
        super.attachView(view);
        // Re-attaching with parkings already loaded skips locating, so the shown list is kept.
        if (parkings == null || parkings.isEmpty()) {
            if (locationProvider == null) {
                locationProvider = new BDLocationProvider();
                locationProvider.init(getContext(), (loc, addr) -> {
                    // Fixes without a city or coordinates are ignored, leaving location null, so
                    // no query is made.
                    if (addr == null || TextUtils.isEmpty(addr.city) || loc == null) {
                        return;
                    }
                    city = addr.city;
                    location = loc;
                    loadNearbyParkings();
                });
            }
            locationProvider.requestLocationOnce();
        }
    }

    public void loadNearbyParkings() {
        if (location == null) {
            return;
        }
        requestSimple(apiClient.getNearbyParkingList(String.valueOf(location.latitude),
            String.valueOf(location.longitude), 0, BusinessTypeMapper.getParkingQueryParams(1), 0, 0),
            (PageResult<ParkingInfo> result) -> {
                parkings = result.getList();
                // A null list becomes empty, so the view and later attach checks always get a
                // list.
                if (parkings == null) {
                    parkings = new ArrayList<>();
                }
                getAttachedView().showParkings(parkings);
            }
        );
    }

    public void showCityName() {
        getAttachedView().showCityName(city);
    }
}
