/*
 * Loads bookable parkings once a location fix with a city arrives and keeps the result in
 * parkingList. attachView starts a one-shot location request only while that list is empty,
 * creating the provider on first use. The location callback stores the city and location, then
 * calls loadParkingsByLocation. That call combines the booked list with nearby parkings around the
 * fix and tags each item's source type so the fragment can group them.
 */
package com.hikvision.park.book;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.cloud.api.bean.ParkingInfo;
import com.cloud.api.response.PageResult;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.third.map.baidumap.BDLocationProvider;
import com.hikvision.park.common.user.BusinessTypeMapper;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public class BookParkingListPresenter extends BasePresenter<BookParkingListView> {

    /**
     * Both load paths clear this list before refilling it, so one load's results are never mixed
     * with another's.
     */
    private final List<ParkingInfo> parkingList = new ArrayList<>();
    private BDLocationProvider locationProvider;
    private String city;
    private LatLng location;

    private void loadParkingsByLocation() {
        // Without a location, only the booked list is requested.
        if (location == null) {
            loadAllParkings();
            return;
        }

        requestSimple(Single.zip(apiClient.getBookableParkingList(), apiClient.getNearbyParkingList(String.valueOf(location.latitude),
                String.valueOf(location.longitude), 0, BusinessTypeMapper.getParkingQueryParams(2), 0, 0),
                (resultA, resultB) -> {
                    // Booked items come first tagged 1, followed by nearby items tagged 3; the
                    // fragment's section titles and dividers depend on this contiguous order.
                    parkingList.clear();
                    List<ParkingInfo> parkingInfoListA = resultA.getList();
                    for (int i = 0; i < parkingInfoListA.size(); i++) {
                        parkingInfoListA.get(i).setSourceType(1);
                        parkingList.add(parkingInfoListA.get(i));
                    }
                    List<ParkingInfo> parkingInfoListB = resultB.getList();
                    for (int i = 0; i < parkingInfoListB.size(); i++) {
                        parkingInfoListB.get(i).setSourceType(3);
                        parkingList.add(parkingInfoListB.get(i));
                    }
                    PageResult<ParkingInfo> result = new PageResult<>();
                    result.setList(parkingList);
                    return result;
                }), response -> {
            // Dismisses the base view's loading state before delivering the list.
            getBaseView().dismissLoading();
            getAttachedView().showBookableParkings(response.getList());
        });
    }

    private void loadAllParkings() {
        requestSimple(apiClient.getBookableParkingList(), response -> {
            parkingList.clear();
            // Items here keep whatever source type the response carries.
            parkingList.addAll(response.getList());
            getAttachedView().showBookableParkings(parkingList);
        });
    }

    @Override
    protected void destroy() {
        super.destroy();
        locationProvider.stopLocation();
    }

    @Override
    protected void attachView(BookParkingListView view) {
        super.attachView(view);
        if (parkingList.isEmpty()) {
            if (locationProvider == null) {
                locationProvider = new BDLocationProvider();
                locationProvider.init(getContext(), (latLng, address) -> {
                    // A fix without an address, city or coordinates is ignored, which leaves city
                    // and location unchanged and loads nothing.
                    if (address != null && !TextUtils.isEmpty(address.city) && latLng != null) {
                        city = address.city;
                        location = latLng;
                        loadParkingsByLocation();
                    }
                });
            }
            // Requested on each attach while no parkings are held; once parkingList has items,
            // attaching requests nothing.
            locationProvider.requestLocationOnce();
        }
    }

    public void onSearchClick() {
        getAttachedView().navigateToSearch(city);
    }
}
