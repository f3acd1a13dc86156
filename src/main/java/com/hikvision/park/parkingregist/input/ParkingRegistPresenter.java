/*
 * Turns the berth lookup and registration server calls into view callbacks. queryParking branches
 * on the match count: a null or empty list calls onBerthNotExist and one match calls
 * showParkingInfo. Several matches call chooseParking when fromListChoose is true, else
 * showMultipleParkingChoice. submitRegister sends parkIn and reports either success or a request
 * for confirmation.
 */
package com.hikvision.park.parkingregist.input;

import com.cloud.api.bean.ParkingInfo;
import com.hikvision.park.common.base.BasePresenter;

import java.util.List;

public class ParkingRegistPresenter extends BasePresenter<ParkingRegistView> {
    public void queryParking(String berthNumber, final boolean fromListChoose) {
        requestSimple(apiClient.getParkingListByBerthNum(berthNumber, "", ""), parkingInfoPageResult -> {
            List<ParkingInfo> parkingInfoList = parkingInfoPageResult.getList();
            if (parkingInfoList == null || parkingInfoList.size() == 0) {
                getAttachedView().onBerthNotExist();
            } else if (parkingInfoList.size() == 1) {
                getAttachedView().showParkingInfo(parkingInfoList.get(0));
            } else {
                if (fromListChoose) {
                    getAttachedView().chooseParking(parkingInfoList);
                } else {
                    getAttachedView().showMultipleParkingChoice(parkingInfoList);
                }
            }
        });
    }

    public void submitRegister(Long parkId, final String berthNum, String plateNo, int plateColour, final int confirmType) {
        requestSimple(apiClient.parkIn(parkId, berthNum, plateNo, plateColour, confirmType), berthRegistryResult -> {
            // A first submission (confirmType 0) succeeds on result 0. Any other result, say 2,
            // comes back as confirmBerthNumber(berthNum, 2). Resubmitting with 2 then goes to
            // showRegisterSuccess with the response's action text.
            if (confirmType != 0) {
                getAttachedView().showRegisterSuccess(berthRegistryResult.getAction());
            } else {
                int result = berthRegistryResult.getResult();
                if (result == 0) {
                    getAttachedView().onRegisterSuccess();
                } else {
                    getAttachedView().confirmBerthNumber(berthNum, result);
                }
            }
        });
    }
}
