/*
 * Callbacks through which MapNearbyPresenter pushes parking data, counts, collections and load
 * states to the home map screen.
 */
package com.hikvision.park.main.map;

import com.cloud.api.bean.Collection;
import com.cloud.api.bean.ParkingInfo;
import com.hikvision.park.common.base.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页地图的视图接口。
 */
public interface MapNearbyView extends BaseView {

    void showNoCollections();

    void refreshList();

    void showMarkers(List<ParkingInfo> parkingInfos);

    void showCount(int count);

    /**
     * firstLoad is true only until the presenter receives its first nearby response.
     */
    void showParkingList(ArrayList<ParkingInfo> filteredParkings, boolean firstLoad);

    void onLoadSuccess();

    void showLoadError();

    void showParkingStatus(List<ParkingInfo> allParkings);

    void showNoParking();

    void showCollections(List<Collection> collections);

    void showAllMarkers(List<ParkingInfo> parkingInfos);
}
