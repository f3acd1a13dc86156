/*
 * Callbacks that ChooseParkingPresenter uses to show nearby parkings, a no-parking toast or a
 * locate-fail toast.
 */
package com.hikvision.park.parkingregist.locate.chooseparking;

import com.cloud.api.bean.ParkingInfo;

import java.util.List;

interface ChooseParkingView {

    void showParkingList(List<ParkingInfo> parkingList);

    void showNoParkingToast();

    void showLocateFailToast();

}
