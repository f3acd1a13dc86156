/*
 * Callbacks the presenter uses to show bookable parkings or to open search for a city.
 */
package com.hikvision.park.book;

import com.cloud.api.bean.ParkingInfo;

import java.util.List;

interface BookParkingListView {
    void navigateToSearch(String city);

    void showBookableParkings(List<ParkingInfo> parkingInfoList);
}
