/*
 * Runs the bag-package purchase screen for one park and keeps its selection state between view
 * calls. setParams must run before attachView, which throws otherwise. loadData then fetches
 * related parks and the park's berth capacity. The capacity callback loads the package list, which
 * selects the first package and, for lock-only capacity, also fetches a berth. User actions
 * (selectPackage, setStartTime, onBerthChanged, setPlates) change the shared plates,
 * selectedPackage, startTime and berth, and redraw the view. submitOrder hands the current state
 * to goToOrder. Switching between having and not having a berth number, or replacing plates,
 * clears the chosen package and times.
 */
package com.hikvision.park.bag;

import android.text.TextUtils;

import com.cloud.api.bean.BagPackage;
import com.cloud.api.bean.Berth;
import com.cloud.api.bean.BerthBusiCapacity;
import com.cloud.api.bean.ParkingFloorInfo;
import com.cloud.api.bean.PlateInfo;
import com.cloud.api.response.PageResult;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.widget.PlateNumEditText;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.user.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class BagPackagePresenter extends BasePresenter<BagPackageView> {

    private long parkId;
    private String parkName;
    private String parkAddress;
    private List<PlateInfo> plates = new ArrayList<>();
    private BagPackage selectedPackage;
    private List<BagPackage> packages = new ArrayList<>();
    private BerthBusiCapacity busiCapacity;
    private Berth berth;
    /**
     * Null or empty means no user choice, so getStartTime falls back to the package's default
     * start time.
     */
    private String startTime;
    /**
     * Set only after the first non-empty package list is shown; attachView uses it to decide
     * whether to reload package options.
     */
    private boolean packagesLoaded = false;
    /**
     * Set by setParams; attachView throws while it is false.
     */
    private boolean paramsInited = false;

    public void loadPackagesForSelect() {
        loadPackages(1);
    }

    public void showRule() {
        getAttachedView().openBagNotice(parkId);
    }

    /**
     * Type 1 packages end at the start time shifted by the package duration; every other type uses
     * the server's default end time.
     */
    private String getEndTime() {
        if (selectedPackage == null) {
            return "";
        }
        if (selectedPackage.getPkgType() == 1) {
            return TimeUtils.shiftDateString(getStartTime(), selectedPackage.getDuration());
        } else {
            return selectedPackage.getDefaultEndTime();
        }
    }

    /**
     * Type 1 shows the full list with the previous choice highlighted; type 2 selects the first
     * package and shows the options. The berth flag sent is 1 when a berth number is held, else 0.
     */
    private void loadPackages(final int type) {
        List<String> plateNos = new ArrayList<>();
        List<String> plateColors = new ArrayList<>();
        // One color per plate, duplicates kept, so colors stay parallel to plate numbers; with no
        // plates only the blue color is sent and the number list is empty.
        if (plates.size() > 0) {
            for (PlateInfo plateInfo : plates) {
                plateNos.add(plateInfo.getPlateNo());
                plateColors.add(plateInfo.getPlateColor().toString());
            }
        } else {
            plateColors.add(String.valueOf(PlateNumEditText.BLUE_PLATE));
        }
        requestSimple(apiClient.getBagPackageList("", parkId, hasBerth() ? 1 : 0,
            plateNos, plateColors), (PageResult<BagPackage> result) -> {

            packages.clear();
            packages.addAll(result.getList());
            showPackages(type);

        });
    }

    /**
     * A type 1 user start time is kept only if it lies within the package's min and max start
     * times by string comparison. For example, with range 08:00 to 10:00, 09:00 is kept and 11:00
     * falls back to the default start time.
     */
    private String getStartTime() {
        if (selectedPackage == null) {
            return "";
        }
        if (selectedPackage.getPkgType() == 1 && !TextUtils.isEmpty(startTime)
            && startTime.compareTo(selectedPackage.getMinStartTime()) >= 0
            && startTime.compareTo(selectedPackage.getMaxStartTime()) <= 0) {
            return startTime;
        } else {
            return selectedPackage.getDefaultStartTime();
        }
    }

    private void loadFloorInfo() {
        requestSimple(apiClient.getParkingFloorList(parkId, 2, getPlateColors(), 1),
            (PageResult<ParkingFloorInfo> floorResult) -> {
                List<ParkingFloorInfo> result = floorResult.getList();
                // An empty floor list shows the no-more-berth toast instead of an empty floor
                // picker.
                if (result == null || result.isEmpty()) {
                    getAttachedView().showNoMoreBerthTip();
                    return;
                }
                // The picture variant is chosen as soon as any one floor has a picture URL.
                boolean hasFloorPic = false;
                for (int i = 0; i < result.size(); i++) {
                    if (!TextUtils.isEmpty(result.get(i).getFloorPicURL())) {
                        hasFloorPic = true;
                        break;
                    }
                }
                if (hasFloorPic) {
                    getAttachedView().showFloorsWithPic(result, berth);
                } else {
                    getAttachedView().showFloorsPlain(result, berth);
                }
            }
        );
    }

    private String getBerthNo() {
        return berthNoOf(berth);
    }

    private String berthNoOf(Berth berth) {
        return berth != null && !TextUtils.isEmpty(berth.getBerthNo()) ? berth.getBerthNo() : "";
    }

    /**
     * Sent to the order as berth type: 2 when a berth number is held, 1 otherwise.
     */
    private int getBerthType() {
        return hasBerth() ? 2 : 1;
    }

    /**
     * Unlike loadPackages, this removes duplicates: plates blue, blue and new energy give two
     * colors. An empty plate list gives just the blue color.
     */
    private List<String> getPlateColors() {
        List<String> plateColors = new ArrayList<>();
        for (PlateInfo info : plates) {
            if (!plateColors.contains(info.getPlateColor().toString())) {
                plateColors.add(info.getPlateColor().toString());
            }
        }
        if (plateColors.isEmpty()) {
            plateColors.add(String.valueOf(PlateNumEditText.BLUE_PLATE));
        }
        return plateColors;
    }

    private void loadBerth(final boolean reload) {
        requestSimple(apiClient.getBerthInfo(parkId, getPlateColors(), 1),
            (Berth result) -> {
                berth = result;
                getAttachedView().showBerthInfo(berthNoOf(berth), hasAutoLifting(berth));
                // Reloading after a berth fetch re-requests packages with the new berth flag and
                // reselects the first package.
                if (reload) {
                    loadPackages(2);
                }
            }
        );
    }

    /**
     * An empty package list only shows the package-not-configured dialog; the view's list is left
     * as is.
     */
    private void showPackages(int type) {
        if (packages.isEmpty()) {
            showPackageNotConfigured();
        } else {
            if (type == 1) {
                // Matches the previous choice by type and duration, not identity. For example, if
                // the third entry has the same type and duration it gets index 2; with no match or
                // no previous choice the first entry is highlighted.
                int selectIndex = 0;
                if (selectedPackage != null) {
                    for (int i = 0; i < packages.size(); i++) {
                        BagPackage p = packages.get(i);
                        if (p.getPkgType().intValue() == selectedPackage.getPkgType().intValue()
                            && p.getDuration().intValue() == selectedPackage.getDuration().intValue()) {
                            selectIndex = i;
                            break;
                        }
                    }
                }
                getAttachedView().showPackageList(packages, selectIndex);
            } else if (type == 2) {
                selectPackage(packages.get(0));
                getAttachedView().showPackageOptions(packages);
            }
        }
    }

    /**
     * The berth type comes from loadData's capacity check. A non-empty result shows plates and
     * berth options, selects the first package, and fetches a berth for lock-only parks.
     */
    private void loadPackageList(final int berthType) {
        List<String> plateNos = new ArrayList<>();
        List<String> plateColors = new ArrayList<>();
        if (plates.size() > 0) {
            for (PlateInfo plateInfo : plates) {
                plateNos.add(plateInfo.getPlateNo());
                plateColors.add(plateInfo.getPlateColor().toString());
            }
        } else {
            plateColors.add(String.valueOf(PlateNumEditText.BLUE_PLATE));
        }
        requestSimple(apiClient.getBagPackageList("", parkId, berthType,
            plateNos, plateColors), (PageResult<BagPackage> result) -> {

            List<BagPackage> list = result.getList();
            if (list.isEmpty()) {
                showPackageNotConfigured();
            } else {
                packages.addAll(list);
                getAttachedView().showPlates(plates);
                updateLockCapacity();
                selectPackage(packages.get(0));
                getAttachedView().showPackageOptions(packages);
                // busiCapacity was set in loadData before this request was made, so it is not null
                // here.
                if (busiCapacity.getLockCapacity() == 2) {
                    loadBerth(false);
                }
                packagesLoaded = true;
            }

        });
    }

    /**
     * Maps lock capacity to visible berth types: 1 general only, 2 lock only, 3 both, anything
     * else as 1.
     */
    private void updateLockCapacity() {
        boolean showLock = true, showGeneral = true;
        switch (busiCapacity.getLockCapacity()) {
            case 1:
                showGeneral = true;
                showLock = false;
                break;
            case 2:
                showGeneral = false;
                showLock = true;
                break;
            case 3:
                showGeneral = true;
                showLock = true;
                break;
            default:
                showGeneral = true;
                showLock = false;
                break;
        }
        getAttachedView().showBerthOptions(showGeneral, showLock);
    }

    /**
     * Start times compare as strings, so equal min and max counts as no range and the time stays
     * fixed.
     */
    private boolean hasTimeRange() {
        return !TextUtils.isEmpty(selectedPackage.getMinStartTime())
            && !TextUtils.isEmpty(selectedPackage.getMaxStartTime())
            && selectedPackage.getMinStartTime().compareTo(selectedPackage.getMaxStartTime()) < 0;
    }

    private boolean hasBerth() {
        return hasBerthNo(berth);
    }

    private boolean hasBerthNo(Berth berth) {
        return berth != null && !TextUtils.isEmpty(berth.getBerthNo());
    }

    /**
     * Types 2 and 3 allow one plate. Leaving a type 1 selection with several plates either trims
     * to the first plate (forced) and applies the package, or asks the view to confirm and does
     * not apply it yet.
     */
    private void applyPackage(BagPackage value, boolean forceUpdatePlate) {
        if (value.getPkgType() == 2 || value.getPkgType() == 3) {
            // switching from a type 1 package with several plates keeps only one plate
            if (selectedPackage != null && selectedPackage.getPkgType() == 1 && plates.size() > 1) {
                if (forceUpdatePlate) {
                    PlateInfo pl = plates.get(0);
                    plates.clear();
                    plates.add(pl);
                    getAttachedView().showPlates(plates);
                } else {
                    getAttachedView().confirmPackageChange(value);
                    return;
                }
            }
        }
        // Must be assigned before getStartTime below, which reads the new package's range and
        // default.
        selectedPackage = value;
        getAttachedView().showPackage(value);
        // Times are editable only for a type 1 package without a berth number whose min start time
        // is before its max; otherwise the defaults are shown read-only.
        if (hasBerth()
            || value.getPkgType() == 2
            || value.getPkgType() == 3
            || !hasTimeRange()) {
            // Clearing the user time means later getStartTime calls return the package default.
            startTime = null;
            getAttachedView().showTimes(value.getDefaultStartTime(),
                value.getDefaultEndTime(), false);
        } else {
            startTime = getStartTime();
            getAttachedView().showTimes(startTime, TimeUtils.shiftDateString(startTime,
                selectedPackage.getDuration()), true);
            getAttachedView().showStartTimeRange(selectedPackage.getMinStartTime(),
                selectedPackage.getMaxStartTime(), startTime);
        }
    }

    /**
     * The dialog names new energy packages only when every plate has color 5; with no plates both
     * flags stay false, so it names general packages.
     */
    private void showPackageNotConfigured() {
        boolean hasNewEnergy = false, hasOtherColor = false;
        for (PlateInfo info : plates) {
            if (PlateNumEditText.NEW_ENERGY_PLATE == info.getPlateColor()) {
                hasNewEnergy = true;
            } else {
                hasOtherColor = true;
            }
        }
        getAttachedView().showPackageNotConfigured(hasNewEnergy && !hasOtherColor);
    }

    /**
     * True only when the berth reports a camera monitor flag of exactly 1 and an auto-lifting
     * lock; a null berth gives false.
     */
    private boolean hasAutoLifting(Berth berth) {
        if (berth == null) {
            return false;
        }
        return berth.getHasCameraMonitor() != null
            && berth.getHasCameraMonitor() == 1 && berth.isAutoLiftingLock();
    }

    /**
     * Clears the package and times so the user must choose again after plates or berth kind
     * change.
     */
    private void reset() {
        selectedPackage = null;
        startTime = null;
        getAttachedView().clearSelectedPackage();
        getAttachedView().showTimes("", "", false);
    }

    public void setParams(long parkId, String parkName, String parkAddress,
                          String plateNo, int plateColor) {
        this.parkId = parkId;
        this.parkName = parkName;
        this.parkAddress = parkAddress;
        // An empty plate number adds no plate, and existing plates are not cleared.
        if (!TextUtils.isEmpty(plateNo)) {
            PlateInfo pl = new PlateInfo(plateNo, plateColor);
            plates.add(pl);
        }
        paramsInited = true;
    }

    public void loadData() {
        // The park-info tip is shown only when more than one related park is returned.
        requestSimple(apiClient.getRelatedParkingList(this.parkId, 1),
            result -> getAttachedView().showParkInfo(parkName, parkAddress, result.getList().size() > 1)
        );

        // query the berth capacity of the park
        requestSimple(apiClient.getBerthBusiCapacity(parkId, 1),
            (BerthBusiCapacity busiCapacity) -> {
                BagPackagePresenter.this.busiCapacity = busiCapacity;
                int berthType = 0;
                // Lock-only parks (capacity 2) request packages with berth type 1; all others use
                // 0.
                if (busiCapacity.getLockCapacity() == 2) {
                    berthType = 1;
                }
                loadPackageList(berthType);
            }
        );
    }

    public void selectPackage(BagPackage value) {
        applyPackage(value, false);
    }

    public void forceSelectPackage(BagPackage value) {
        applyPackage(value, true);
    }

    @Override
    protected void attachView(BagPackageView view) {
        super.attachView(view);
        if (!paramsInited) {
            throw new RuntimeException("Params must be init before attach view");
        }
        // Re-attaching after a reset reloads the options so a package is selected again.
        if (packagesLoaded && selectedPackage == null) {
            loadPackages(2);
        }
    }

    /**
     * Needs a selected package; an out-of-range time is logged and ignored, leaving the previous
     * start time.
     */
    public void setStartTime(String startTime) {
        if (startTime.compareTo(selectedPackage.getMinStartTime()) < 0
            || startTime.compareTo(selectedPackage.getMaxStartTime()) > 0) {
            PLog.e("Start time is out of range");
            return;
        }
        this.startTime = startTime;
        getAttachedView().showTimes(startTime, TimeUtils.shiftDateString(startTime,
            selectedPackage.getDuration()), hasTimeRange());
    }

    public void onBerthChanged(Berth berth) {
        final boolean hasBerth = hasBerthNo(berth);
        getAttachedView().showBerth(berthNoOf(berth), hasBerth, hasAutoLifting(berth));
        // Compares against the old berth before it is replaced below; reset runs only when the
        // berth-number presence flips.
        if (hasBerthNo(this.berth) != hasBerth) {
            reset();
        }
        this.berth = berth;
        // A null berth reloads package options; hasBerth is now false, so the request sends berth
        // flag 0.
        if (berth == null) {
            loadPackages(2);
        }
    }

    public void setPlates(List<PlateInfo> plates) {
        // Resets before replacing plates, since the current package may not suit the new plates.
        // The list is copied, and null or empty leaves no plates.
        reset();
        this.plates.clear();
        if (plates != null && !plates.isEmpty()) {
            this.plates.addAll(plates);
        }
        getAttachedView().showPlates(this.plates);
    }

    public void reloadBerth() {
        loadBerth(true);
    }

    public void submitOrder(int payMethod) {
        // Any missing selection or list shows the package-not-configured dialog instead of going
        // to the order.
        if (packages == null || packages.isEmpty() || selectedPackage == null) {
            showPackageNotConfigured();
            return;
        }
        // Plates are checked only after a package is known to be selected.
        if (plates.isEmpty()) {
            getAttachedView().showNoPlateTip();
            return;
        }
        // Start and end times come from the getters, so an unset or out-of-range user time is sent
        // as the package default.
        getAttachedView().goToOrder(payMethod, parkId, plates, getBerthNo(),
            getBerthType(), selectedPackage.getPkgType(), selectedPackage.getDuration(),
            selectedPackage.getPrice(), getStartTime(), getEndTime());
    }

    /**
     * Reads busiCapacity, which is set only in loadData's capacity callback, so call this after
     * that has run. Floors load only for capacity 2 or 3, the ones that show lock berths.
     */
    public void loadFloorIfNeeded() {
        int lockCapacity = busiCapacity.getLockCapacity();
        if (lockCapacity == 3 ||
            lockCapacity == 2) {
            loadFloorInfo();
        }
    }
}
