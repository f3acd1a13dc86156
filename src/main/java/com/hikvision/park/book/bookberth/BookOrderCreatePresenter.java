/*
 * Holds the booking form state and drives the fragment through BookBerthView. initParams must run
 * before attachView; the first attach shows park and plate, and any attach with needsReload set
 * calls loadCapacity. The capacity result chooses which berth types are offered and loads packages
 * with loadWay 2, whose first package becomes the selected duration and price. submitOrder later
 * combines plate, package, berth type and berth into createAndPayOrder.
 */
package com.hikvision.park.book.bookberth;

import android.text.TextUtils;

import com.cloud.api.bean.BasePackage;
import com.cloud.api.bean.Berth;
import com.cloud.api.bean.ParkingBookOrBagCapacity;
import com.cloud.api.bean.ParkingFloorInfo;
import com.hikvision.common.widget.PlateNumEditText;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class BookOrderCreatePresenter extends BasePresenter<BookBerthView> {

    /**
     * setBerthType treats only BERTH_TYPE_LOCK as a lock berth; any other value counts as general.
     */
    static final int BERTH_TYPE_GENERAL = 1;
    static final int BERTH_TYPE_LOCK = 2;
    private boolean paramsSet = false;
    private long parkId;
    private String parkName;
    private String parkAddr;
    private String plateNo;
    private int plateColor;
    /**
     * Decides the book type sent (2 or 1) and whether the berth number is sent.
     */
    private boolean hasLockBerth;
    /**
     * duration or price 0 means no usable package, and submitOrder then shows the tip instead of
     * paying.
     */
    private int duration;
    private int price;
    /**
     * Set by initParams and onPlateChanged, and cleared when attachView starts loadCapacity.
     */
    private boolean needsReload;
    private boolean viewInitialized = false;
    private Berth berth;
    private List<BasePackage> packages;
    /**
     * Null until the first capacity response; onBerthClicked reads it.
     */
    private ParkingBookOrBagCapacity capacity;

    public void showRule() {
        getAttachedView().openBookNotice(parkId);
    }

    public void loadCapacity() {
        List<String> plateColors = toStringList(plateColor);
        subscribe(apiClient.getParkingBookOrBagCapacity(parkId, plateColors, 2), result -> {
            capacity = result;
            if (result.getCapacity() != null) {
                // 3 offers both berth types and 2 only lock; both also load the berth. 1 offers
                // only general, 0 shows the cannot-book toast, and other values load packages
                // without touching the berth radios.
                switch (result.getCapacity()) {
                    case 3:
                        hasLockBerth = false;
                        getAttachedView().showBothBerthTypes();
                        loadBerth();
                        loadPackages(2);
                        break;

                    case 2:
                        hasLockBerth = true;
                        getAttachedView().showLockBerthOnly();
                        loadBerth();
                        loadPackages(2);
                        break;

                    case 1:
                        hasLockBerth = false;
                        getAttachedView().showGeneralBerthOnly();
                        loadPackages(2);
                        break;
                    case 0:
                        getAttachedView().showCannotBookTip();
                        break;
                    default:
                        loadPackages(2);
                        break;
                }
            } else {
                getAttachedView().showCannotBookTip();
            }
        });
    }

    public void loadBerth() {
        // Reuses a stored berth. Otherwise it requests a recommended berth for the plate color,
        // and a null result leaves the berth unset.
        if (null != berth) {
            getAttachedView().showBerthDetail(berth);
        } else {
            List<String> plateNumList = new ArrayList<>();
            plateNumList.add(String.valueOf(plateColor));
            subscribe(apiClient.getBerthInfo(parkId, plateNumList, 2), result -> {
                if (result == null) {
                    return;
                }
                berth = result;
                getAttachedView().showBerthDetail(berth);
            });
        }
    }

    public void initParams(
            long parkId, String parkName, String parkAddr,
            String plateNo, int plateColor, boolean hasLockBerth, Berth berth) {
        this.parkId = parkId;
        this.parkName = parkName;
        this.parkAddr = parkAddr;
        this.plateNo = plateNo;
        this.plateColor = plateColor;
        this.paramsSet = true;
        // Flags capacity loading for the next attachView rather than loading immediately.
        needsReload = true;
        this.hasLockBerth = hasLockBerth;
        this.berth = berth;
    }

    public void setBerth(Berth berth) {
        this.berth = berth;
    }

    @Override
    protected void attachView(BookBerthView attach) {
        super.attachView(attach);

        if (!paramsSet) {
            throw new RuntimeException("Params must be init before attach view");
        }

        // Park and plate are pushed to the view only on the first attach of this presenter.
        if (!viewInitialized) {
            viewInitialized = true;
            getAttachedView().showParkInfo(parkName, parkAddr);
            getAttachedView().showPlateNo(plateNo);
        }

        if (needsReload) {
            needsReload = false;
            loadCapacity();
        }
    }

    public void setPackage(int duration, int price) {
        this.duration = duration;
        this.price = price;
        getAttachedView().showSelectedPackage(duration, price);
    }

    public void onPlateChanged(String plateNo, int plateColor) {
        // TextUtils.equals also treats two nulls as equal, so an unchanged plate neither updates
        // the view nor flags a reload.
        if (TextUtils.equals(this.plateNo, plateNo)) {
            return;
        }
        getAttachedView().showPlateNo(plateNo);
        this.plateNo = plateNo;
        this.plateColor = plateColor;
        needsReload = true;
    }

    private List<String> toStringList(int i) {
        List<String> list = new ArrayList<>();
        list.add(String.valueOf(i));
        return list;
    }

    public void submitOrder(int payType) {
        // The plate is checked first and the package second, so a missing plate wins when both are
        // missing.
        if (TextUtils.isEmpty(plateNo)) {
            getAttachedView().showAddVehicleTip();
            return;
        }

        if (duration == 0 || price == 0) {
            getAttachedView().showPackageNotConfigured(
                    plateColor == PlateNumEditText.NEW_ENERGY_PLATE);
            return;
        }
        BookBerthView bookBerthView = getAttachedView();
        // Example: a berth is stored but hasLockBerth is false, so "" and book type 1 are sent.
        bookBerthView.createAndPayOrder(payType, parkId, plateNo, plateColor,
                berth != null && hasLockBerth ? berth.getBerthNo() : "",
                hasLockBerth ? BERTH_TYPE_LOCK : BERTH_TYPE_GENERAL,
                duration, price);
    }

    public void setBerthType(int berthType) {
        hasLockBerth = berthType == BERTH_TYPE_LOCK;
    }

    /**
     * loadWay 1 opens the package dialog; loadWay 2 fills the radio list and selects the first
     * package.
     */
    private void loadPackages(final int loadWay) {
        subscribe(apiClient.getBookPackageList(parkId), result -> {
            packages = result.getList();
            onPackagesLoaded(loadWay, packages);
        });
    }

    private void onPackagesLoaded(int loadWay, List<BasePackage> packages) {
        // An empty list shows the tip and sets price to 0, so a later submitOrder is blocked.
        // duration keeps its value.
        if (null == packages || packages.isEmpty()) {
            getAttachedView().showPackageNotConfigured(
                    plateColor == PlateNumEditText.NEW_ENERGY_PLATE);
            price = 0;
            return;
        }

        if (loadWay == 1) {
            // Preselects the first package whose duration matches the current one, or 0 if none
            // does. Example: durations 30, 60, 120 with current 60 give 1.
            int selectedPos = 0;
            if (null != this.packages) {
                for (int i = 0; i < packages.size(); i++) {
                    BasePackage bp = packages.get(i);
                    if (bp.getDuration() == duration) {
                        selectedPos = i;
                        break;
                    }
                }
            }
            getAttachedView().showPackages(packages, selectedPos);
        } else if (loadWay == 2) {
            // Calls setPackage before showPackageList, so the fee is already set when the radio
            // list appears.
            BasePackage bp = packages.get(0);
            setPackage(bp.getDuration(), bp.getPrice());
            getAttachedView().showPackageList(packages);
        }
    }

    private void loadFloorInfo() {
        List<String> plateNumList = new ArrayList<>();
        plateNumList.add(String.valueOf(plateColor));
        subscribe(apiClient.getParkingFloorList(parkId, 2, plateNumList, 2), floorInfoResult -> {

            List<ParkingFloorInfo> floorInfoList = floorInfoResult.getList();
            if (null == floorInfoList || floorInfoList.isEmpty()) {
                getAttachedView().showNoMoreBerthTip();
                return;
            }

            // Floors with a floor picture are chosen on the map screen, others in a dialog
            for (int i = 0; i < floorInfoList.size(); i++) {
                ParkingFloorInfo parkingFloorInfo = floorInfoList.get(i);
                if (!TextUtils.isEmpty(parkingFloorInfo.getFloorPicURL())) {
                    getAttachedView().showFloorBerths(floorInfoList, berth);
                    return;
                }
            }
            getAttachedView().showFloorBerthPicker(floorInfoList, berth);
        });
    }

    public void onBerthClicked() {
        // Only capacities 2 and 3, the ones that offer a lock berth, open a floor picker.
        if (capacity == null || capacity.getCapacity() == null) {
            return;
        }
        if (capacity.getCapacity() == 2 ||
                capacity.getCapacity() == 3) {
            loadFloorInfo();
        }
    }

    public void onPackageMoreClicked() {
        loadPackages(1);
    }
}
