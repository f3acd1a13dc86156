/*
 * Keeps the nearby parking list behind the home map and drives the view from it. loadNearby fills
 * allParkings for a position and derives filteredParkings through ParkingListUtils from the filter
 * mode, three 0/1 flags and the sort order. It then starts a Timer that polls free-space status
 * every 15 seconds and merges the result into the stored objects in place. Requests are held in a
 * CompositeDisposable that attachView creates, so attachView must run before loadNearby.
 */
package com.hikvision.park.main.map;

import com.cloud.api.bean.Collection;
import com.cloud.api.bean.ParkingInfo;
import com.hikvision.common.logging.PLog;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.user.ParkingListUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 首页地图Presenter。
 */
public class MapNearbyPresenter extends BasePresenter<MapNearbyView> {

    /**
     * Every parking from the last nearby load; it is cleared and refilled on each load, and status
     * polls update its objects in place.
     */
    private final ArrayList<ParkingInfo> allParkings;
    /** 根据当前过滤条件显示的停车场 */
    private final ArrayList<ParkingInfo> filteredParkings;
    /** 空车位刷新定时器 */
    private Timer refreshTimer;
    /** 过滤模式 */
    private int filterMode;
    /** 仅看空位，0-否，1-是 */
    private int filterAvailable;
    /** 仅看可充电，0-否，1-是 */
    private int filterCharging;
    /** 仅看能开门，0-否，1-是 */
    private int filterOpen;
    /** 排序方式 */
    private int sortOrder;
    /** 首页地图只保存最新的Disposables */
    private CompositeDisposable compositeDisposable;
    /** 最近一次状态刷新的Disposable */
    private Disposable refreshDisposable;
    /**
     * Stays true until the first nearby response or error arrives, and is passed to
     * showParkingList so the view can tell the first load apart.
     */
    private boolean firstLoad = true;

    /**
     * Starts with no filter flags set and sort order 1; the Timer is created up front so
     * stopRefresh can cancel it before any load.
     */
    public MapNearbyPresenter() {
        allParkings = new ArrayList<>();
        filteredParkings = new ArrayList<>();
        refreshTimer = new Timer();
        filterMode = 0;
        filterAvailable = 0;
        filterCharging = 0;
        filterOpen = 0;
        sortOrder = 1;
    }

    @Override
    protected void attachView(MapNearbyView view) {
        super.attachView(view);
        // 生成新的Disposables
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    protected void detachView() {
        // Disposing cancels every request still held, so no callback reaches a detached view;
        // attachView creates a fresh container for the next attach.
        compositeDisposable.dispose();
        super.detachView();
    }

    /**
     * A cancelled Timer cannot schedule again, which is why startRefresh always builds a new one.
     */
    public void stopRefresh() {
        refreshTimer.cancel();
    }

    /**
     * 重置过滤器后再刷新视图。
     */
    public void reload() {
        resetFilterFlags();
        refreshView();
    }

    /**
     * Does nothing while no parkings are loaded; otherwise it cancels the old timer, so only one
     * polling task stays alive, and runs refreshStatus after delay ms and then every 15000 ms on
     * the Timer's own thread.
     */
    public void startRefresh(long delay) {
        if (!allParkings.isEmpty()) {
            refreshTimer.cancel();
            refreshTimer = new Timer();
            refreshTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    refreshStatus();
                }
            }, delay, 15000);
        }
    }

    /**
     * 获取全部状态
     */
    private void refreshStatus() {
        if (!allParkings.isEmpty()) {
            // Asks for the status of all loaded ids in one request, using the string built by
            // joinParkIds.
            Disposable d = apiClient.getLeftParkingSpaceNum(joinParkIds(allParkings))
                    .subscribe(
                            pinfos -> {
                                if (!pinfos.getList().isEmpty()) {
                                    List<ParkingInfo> result = pinfos.getList();
                                    for (ParkingInfo stored : allParkings) {
                                        for (ParkingInfo dynamic : result) {
                                            // Entries are matched by park id, and the inner loop
                                            // stops at the first match.
                                            if (dynamic.getParkId().intValue() == stored.getParkId().longValue()) {
                                                stored.setIsOnline(dynamic.getIsOnline());
                                                stored.setIsOperating(dynamic.getIsOperating());
                                                stored.setLeftParkingSpaceNum(dynamic.getLeftParkingSpaceNum());
                                                // 仅更新车位状态，不能修改停车场距离
                                                stored.setIsShort(dynamic.getIsShort());
                                                break;
                                            }
                                        }
                                    }
                                    // Statuses change in place, so the list refresh shows them
                                    // without re-filtering or re-sorting.
                                    getAttachedView().showParkingStatus(allParkings);
                                    getAttachedView().refreshList();
                                } else {
                                    PLog.e("List is empty when getLeftParkingSpaceNum");
                                }
                            }, this::handleError);
            // Only the latest status request is tracked: the previous one is removed from the
            // container, which also disposes it, before the new one is added.
            if (refreshDisposable != null) {
                compositeDisposable.remove(refreshDisposable);
            }
            refreshDisposable = d;
            compositeDisposable.add(d);
        } else {
            stopRefresh();
        }
    }

    /**
     * Builds a comma-separated id string with no comma before the first id; for example, ids 5, 9
     * and 12 give "5,9,12".
     */
    private String joinParkIds(List<ParkingInfo> parkings) {
        StringBuilder result = new StringBuilder();
        for (ParkingInfo info : parkings) {
            if (result.length() > 0) {
                result.append(",");
            }
            result.append(info.getParkId());
        }
        return result.toString();
    }

    /**
     * Changes only the mode; the three flags and the sort order carry over into the refilter.
     */
    public void setFilterMode(int mode) {
        filterMode = mode;
        refreshView();
    }

    /**
     * 重置根据标志过滤的标志。
     */
    private void resetFilterFlags() {
        filterAvailable = 0;
        filterCharging = 0;
        filterOpen = 0;
    }

    /**
     * 刷新视图。应用当前排序和过滤方式。
     */
    private void refreshView() {
        // Markers are drawn for every loaded parking, while the count covers only the filtered
        // entries.
        applyFilterAndSort();
        getAttachedView().showMarkers(allParkings);
        getAttachedView().refreshList();
        getAttachedView().showCount(filteredParkings.size());
    }

    /**
     * 应用当前的排序方式和过滤方式。
     */
    private void applyFilterAndSort() {
        List<ParkingInfo> filteredParkings = ParkingListUtils.filterParkingList(allParkings, filterMode,
                filterAvailable, filterCharging, filterOpen, sortOrder);
        // Refilling the existing list instead of replacing it keeps the same object that was
        // passed to showParkingList, so any holder of that reference sees the new contents.
        this.filteredParkings.clear();
        this.filteredParkings.addAll(filteredParkings);
    }

    public void loadCollections() {
        // Without a token the user is sent to login and no request is made; a null or empty result
        // shows the empty state.
        if (!hasToken()) {
            getView().navigateToLogin();
            return;
        }
        subscribe(apiClient.getCollectionList(0, 6),
                collect -> {
                    List<Collection> list = collect.getList();
                    if(list != null && !list.isEmpty()) {
                        getAttachedView().showCollections(list);
                    } else {
                        getAttachedView().showNoCollections();
                    }
                });
    }

    public void loadNearby(double latitude, double longitude) {
        // Cancels any in-flight nearby or status request, so an older response cannot overwrite
        // the results for the new position.
        if (compositeDisposable.size() > 0) {
            compositeDisposable.dispose();
            // dispose()后必须重新new，之后才能再执行compositeDisposable.add()
            compositeDisposable = new CompositeDisposable();
        }
        // Polling stays stopped until the new list arrives, and startRefresh is called again only
        // on a non-empty result.
        stopRefresh();
        Disposable d = apiClient.getNearbyBookableParkings(String.valueOf(latitude), String.valueOf(longitude))
                .subscribe(
                        pinfos -> {
                            // Both lists are cleared even when the result is empty, so no stale
                            // parking remains after an empty search.
                            allParkings.clear();
                            filteredParkings.clear();
                            if (pinfos == null || pinfos.getList() == null || pinfos.getList().isEmpty()) {
                                getAttachedView().showNoParking();
                            } else {
                                allParkings.addAll(pinfos.getList());
                                // 过滤、排序后才能获取过滤排序后的列表
                                applyFilterAndSort();
                                getAttachedView().showAllMarkers(allParkings);
                                getAttachedView().showParkingList(filteredParkings, firstLoad);
                                // 15秒更新一次网络车位
                                startRefresh(15000);
                                getAttachedView().onLoadSuccess();
                            }
                            // Set after both empty and non-empty results, and in the error
                            // handler, so only the first response is flagged as a first load.
                            firstLoad = false;
                            getAttachedView().showCount(filteredParkings.size());
                        }, (throwable) -> {
                            handleError(throwable);
                            getAttachedView().showLoadError();
                            firstLoad = false;
                        });
        compositeDisposable.add(d);
    }

    /**
     * 设置过滤的停车场的类型。
     *
     * @param typesCode 停车场类型对应的代码，可能多个
     */
    public void setFilterCodes(List<String> typesCode) {
        // Flags are cleared first, so any code missing from typesCode is switched off; for
        // example, ["1","3"] sets filterAvailable and filterOpen to 1 and leaves filterCharging at
        // 0.
        resetFilterFlags();
        for (String typeCode : typesCode) {
            // Integer.valueOf throws NumberFormatException on a non-numeric code; numbers other
            // than 1 to 3 fall to default and are ignored.
            int type = Integer.valueOf(typeCode);
            switch (type) {
                case 1:
                    filterAvailable = 1;
                    break;
                case 2:
                    filterCharging = 1;
                    break;
                case 3:
                    filterOpen = 1;
                    break;
                default:
                    break;
            }
        }
        refreshView();
    }

    /**
     * 设置当前的排序方式。
     *
     * @param sortOrder 排序方式
     */
    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
        // Only re-sorts the current filtered list: nothing is refiltered, and the markers and
        // count are left as they are.
        ParkingListUtils.sortParkingList(filteredParkings, sortOrder);
        getAttachedView().refreshList();
    }

}
