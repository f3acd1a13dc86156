/*
 * Callbacks that ParkingRegistPresenter makes after each server response. ParkingRegistFragment
 * implements them to update the form, open dialogs or the parking chooser, and finish on success.
 */
package com.hikvision.park.parkingregist.input;

import com.cloud.api.bean.ParkingInfo;

import java.util.List;

public interface ParkingRegistView {
    void onBerthNotExist();

    void showMultipleParkingChoice(List<ParkingInfo> parkingInfos);

    void confirmBerthNumber(String berthNumber, int confirmType);

    void showParkingInfo(ParkingInfo parkingInfo);

    void chooseParking(List<ParkingInfo> parkingInfos);

    void onRegisterSuccess();

    void showRegisterSuccess(String tips);
}
