/*
 * Display callbacks for the nearby-parking screen.
 */
package com.hikvision.park.bag;

import com.cloud.api.bean.ParkingInfo;

import java.util.List;

interface NearbyParkingView {

    void showCityName(String city);

    void showParkings(List<ParkingInfo> parkings);
}
