/*
 * Fetches bookable parks near a coordinate and passes them to the view, or reports that none were
 * found.
 */
package com.hikvision.park.main.home.nearby;

import com.cloud.api.bean.ParkingInfo;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页周边推荐模块 Presenter
 */
public class NearbyParksPresenter extends BasePresenter<NearbyParksView> {

    /**
     * Kept between loads. A null response leaves it unchanged, so the previous parks are shown
     * again. A response with a null list clears it and leads to showNoParkingFound.
     */
    protected List<ParkingInfo> nearbyParks = new ArrayList<>();

    public void loadNearbyParks(double latitude, double longitude) {
        // The base presenter's disposables are cleared before every new request.
        clearDisposables();

        requestWithLoading(apiClient.getNearbyBookableParkings(String.valueOf(latitude), String.valueOf(longitude)), false, result -> {
            if (result != null) {
                nearbyParks.clear();
                if (result.getList() != null) {
                    nearbyParks.addAll(result.getList());
                }
            }
            if (nearbyParks.isEmpty()) {
                getAttachedView().showNoParkingFound();
            } else {
                getAttachedView().showParks(nearbyParks);
            }
        });
    }

}
