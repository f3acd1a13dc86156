/*
 * Callback contract a berth-booking screen implements so its logic layer can push plate, park,
 * floor and berth, package and tip updates to it, and hand off order creation and payment together
 * with every booking value.
 */
package com.hikvision.park.book.bookberth;

import com.cloud.api.bean.BasePackage;
import com.cloud.api.bean.Berth;
import com.cloud.api.bean.ParkingFloorInfo;

import java.util.List;

interface BookBerthView {

    void openBookNotice(long parkId);

    void showPlateNo(String plateNo);

    void showFloorBerths(List<ParkingFloorInfo> floorInfoList, Berth berth);

    void showPackageNotConfigured(boolean isNewEnergy);

    void showGeneralBerthOnly();

    void showSelectedPackage(int duration, int price);

    void showAddVehicleTip();

    void showPackages(List<BasePackage> packageList, int selectedPos);

    void showLockBerthOnly();

    void showBerthDetail(Berth berth);

    void showPackageList(List<BasePackage> basePackageList);

    void showParkInfo(String parkName, String parkAddr);

    void showBothBerthTypes();

    void showFloorBerthPicker(List<ParkingFloorInfo> floorInfoList, Berth selectedBerth);

    /**
     * Receives each value needed to create and pay for a booking in one call: pay type, park,
     * plate and colour, berth number, book type, duration and price.
     */
    void createAndPayOrder(int payType, long parkId, String plate,
                           int plateColor, String berthNo, int bookType, int duration,
                           int price);

    void showNoMoreBerthTip();

    void showCannotBookTip();
}
