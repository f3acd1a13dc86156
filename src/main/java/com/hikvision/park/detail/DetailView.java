/*
 * Callbacks the parking-detail screen implements so its presenter can show loaded details and
 * collection state, and hand off to navigation, booking, parking start, sharing or a map app.
 */
package com.hikvision.park.detail;

import com.cloud.api.bean.ParkingInfo;

public interface DetailView {

    void showNotOperating();

    void showUncollected();

    void showCollected();

    void navigateTo(Double lat, Double lng);

    void showParkingStart(ParkingInfo parkingInfo);

    void showParkingInfo(ParkingInfo parkingInfo);

    void showBooking(ParkingInfo parkingInfo);

    void openMapApp(String parkingName, String latitude, String longitude);

    void shareParking(Long parkingId, String parkingName);

}
