/*
 * Gets a location fix for ChooseParkingView and loads the parkings near it. attachView sets up one
 * BDLocationProvider and asks for a single fix on each attach. Each non-null fix goes to locate,
 * which queries the API and passes the page to handleResult for display. destroy stops the
 * provider.
 */
package com.hikvision.park.parkingregist.locate.chooseparking;

import com.baidu.mapapi.model.LatLng;
import com.cloud.api.bean.ParkingInfo;
import com.cloud.api.response.PageResult;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.third.map.baidumap.BDLocationProvider;
import com.hikvision.park.common.user.BusinessTypeMapper;

import java.util.ArrayList;
import java.util.List;

public class ChooseParkingPresenter extends BasePresenter<ChooseParkingView> {

    /**
     * Reused for every result, and the view's adapter holds this same list instance.
     */
    private final List<ParkingInfo> parkingList = new ArrayList<>();

    private BDLocationProvider locationProvider;

    private LatLng locatedLatLng;
    private LatLng initialLatLng;

    private void handleResult(PageResult<ParkingInfo> pageResult) {
        List<ParkingInfo> parkingInfos = pageResult.getList();
        parkingList.clear();
        parkingList.addAll(parkingInfos);
        getAttachedView().showParkingList(parkingList);
        // An empty page still reaches the view, which shows its empty layout, and a toast is
        // added.
        if (parkingList.size() == 0) {
            getAttachedView().showNoParkingToast();
        }
    }

    @Override
    protected void destroy() {
        super.destroy();
        locationProvider.stopLocation();
    }

    @Override
    protected void attachView(ChooseParkingView chooseParkingView) {
        super.attachView(chooseParkingView);
        // The provider is built only once and kept when the view re-attaches. Only the one-shot
        // location request repeats.
        if (locationProvider == null) {
            locationProvider = new BDLocationProvider();
            locationProvider.init(getContext(), (latLng, address) -> {
                if (latLng != null) {
                    locatedLatLng = latLng;
                    locate(latLng, initialLatLng);
                }
            });
        }
        locationProvider.requestLocationOnce();
    }

    public void locate(LatLng currentLatLng, LatLng initialLatLng) {
        LatLng target;
        // Prefers the fresh fix and then the initial position. With neither, the view shows the
        // locate-fail toast.
        if (currentLatLng != null) {
            target = currentLatLng;
        } else if (initialLatLng != null) {
            target = initialLatLng;
        } else {
            target = null;
        }
        if (target != null) {
            String businessType = BusinessTypeMapper.getParkingQueryParams(3);
            requestSimple(apiClient.getNearbyParkingList(
                    String.valueOf(target.latitude),
                    String.valueOf(target.longitude),
                    0, businessType, 0, 1
            ), this::handleResult);
        } else {
            getAttachedView().showLocateFailToast();
        }
    }

    public void setInitialLatLng(LatLng initialLatLng) {
        this.initialLatLng = initialLatLng;
    }
}
