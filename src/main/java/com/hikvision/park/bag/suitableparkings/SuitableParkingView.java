/*
 * Callback the presenter uses to hand the fetched parking list to the fragment.
 */
package com.hikvision.park.bag.suitableparkings;

import com.cloud.api.bean.ParkingInfo;

import java.util.List;

interface SuitableParkingView {
    void showSuitableParkings(List<ParkingInfo> parkingInfoList);
}
