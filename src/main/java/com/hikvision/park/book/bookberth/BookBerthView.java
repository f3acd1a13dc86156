package com.hikvision.park.book.bookberth;

import com.cloud.api.bean.BasePackage;
import com.cloud.api.bean.Berth;
import com.cloud.api.bean.ParkingFloorInfo;

import java.util.List;

interface BookBerthView {

    /**
     * Remaining time in milliseconds.
     */
    void showRemainingTime(long milliseconds);

    void showError(String message);

    void showFloorBerths(List<ParkingFloorInfo> floorInfoList, Berth berth);

    void setLoading(boolean loading);

    void hideLoading();

    void showPriceRange(int left, int right);

    void showSuccess();

    void showPackages(List<BasePackage> packageList, int selectedPos);

    void onBookStart();

    void showBerthDetail(Berth berth);

    void showPackageList(List<BasePackage> basePackageList);

    void showPlate(String plateNo, String plateColor);

    void dismissDialog();

    void showFloorBerthPicker(List<ParkingFloorInfo> floorInfoList, Berth selectedBerth);

    /**
     * Prices and deposit are ints; countDown and leftPrepayTime are passed as ints.
     */
    void showOrderInfo(int totalPrice, long leaveTimestamp, String orderNo,
                       int countDown, String plate, int deposit, int leftPrepayTime,
                       int payChannel);

    void showBookFailed();

    void showBookRetry();
}
