/*
 * Declares the rendering and navigation callbacks that BagPackagePresenter calls on the
 * bag-package screen: park, plates, packages, times, berths, floors, tips and dialogs, plus
 * goToOrder, which receives the full order state. The presenter decides every value;
 * implementations only display or navigate.
 */
package com.hikvision.park.bag;

import com.cloud.api.bean.BagPackage;
import com.cloud.api.bean.Berth;
import com.cloud.api.bean.ParkingFloorInfo;
import com.cloud.api.bean.PlateInfo;

import java.util.List;

interface BagPackageView {

    void showBerthOptions(boolean showGeneral, boolean showLock);

    void showNoPlateTip();

    void showPlates(List<PlateInfo> plates);

    void confirmPackageChange(BagPackage packageToChange);

    void showNoMoreBerthTip();

    void showBerth(String berthNo, boolean hasBerth, boolean hasAutoLifting);

    void showPackage(BagPackage pi);

    void showParkInfo(String parkingName, String parkingAddress, boolean showTip);

    void showPackageList(List<BagPackage> packages, int selectIndex);

    /**
     * The editable flag is true only when the selected package allows choosing a start time within
     * a range.
     */
    void showTimes(String startTime, String endTime, boolean editable);

    void showStartTimeRange(String minStartTime, String maxStartTime, String startTime);

    void goToOrder(int payMethod, long parkId, List<PlateInfo> plates,
                   String berthNo, int berthType, int pkgType, int duration, int price,
                   String startTime, String endTime);

    void showPackageOptions(List<BagPackage> packages);

    void clearSelectedPackage();

    void showBerthInfo(String berthNo, boolean hasAutoLifting);

    void openBagNotice(long parkId);

    /**
     * The flag is true only when every plate is a new-energy plate.
     */
    void showPackageNotConfigured(boolean isNewEnergy);

    void showFloorsWithPic(List<ParkingFloorInfo> floors, Berth berth);

    void showFloorsPlain(List<ParkingFloorInfo> floors, Berth berth);
}
