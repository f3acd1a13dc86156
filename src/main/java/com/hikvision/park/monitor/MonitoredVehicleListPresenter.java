/*
 * Loads monitored vehicles page by page and uses the last loaded record's id and park state to ask
 * for the next page. The accumulated list is kept here. It is taken from the first response and
 * then changed in place, because the view's adapter wraps that same instance. search restarts from
 * record 0 with a new keyword. loadNextPage continues from the last item while hasNextPage is 1.
 * cancelMonitoring removes an entry after the server call succeeds. attachView must run before any
 * load, because it creates loadDisposables, which loadVehicles uses and destroy disposes.
 */
package com.hikvision.park.monitor;

import com.cloud.api.bean.MonitoredVehicleInfo;

import io.reactivex.disposables.CompositeDisposable;

import com.hikvision.park.common.base.BasePresenter;

import java.util.List;

/**
 * Description: 布控车辆列表
 */

public class MonitoredVehicleListPresenter extends BasePresenter<MonitoredVehicleListView> {

    /**
     * Null until the first response arrives. loadNextPage unboxes it, so that call must follow a
     * completed load.
     */
    private Integer hasNextPage;
    private List<MonitoredVehicleInfo> vehicles;
    private String keyword = "";
    private CompositeDisposable loadDisposables;

    @Override
    protected void destroy() {
        loadDisposables.dispose();
        super.destroy();
    }

    @Override
    protected void attachView(MonitoredVehicleListView attachedView) {
        super.attachView(attachedView);
        loadDisposables = new CompositeDisposable();
    }

    /**
     * 取消布控
     *
     * @param position 选择的车辆
     */
    public void cancelMonitoring(final int position) {
        final MonitoredVehicleInfo vehicle = vehicles.get(position);
        requestSimple(apiClient.cancelMonitoredVehicle(vehicle.getParkId(),
                vehicle.getPlateNo()), baseBean -> {
            vehicles.remove(vehicle);
            getAttachedView().refreshVehicles();
            getAttachedView().showCancelSuccess();
        });
    }

    /**
     * 搜索车辆
     *
     * @param keyword 搜索关键字
     */
    public void search(String keyword) {
        // Stored before loading so that loadNextPage keeps using this keyword for later pages.
        this.keyword = keyword;
        loadVehicles(0, null, this.keyword);
    }

    /**
     * 获取下一页布控车辆列表
     */
    public void loadNextPage() {
        if (hasNextPage == 1) {
            // For example, if the last item has recordId 57 and parkState 1, the next request is
            // loadVehicles(57, 1, keyword).
            MonitoredVehicleInfo lastVehicle = vehicles.get(vehicles.size() - 1);
            loadVehicles(lastVehicle.getRecordId(), lastVehicle.getParkState(), keyword);
        } else {
            getAttachedView().showNoMoreData();
        }
    }

    private void loadVehicles(Integer recordId, Integer parkState, final String keyword) {
        // Any existing container is disposed and replaced before the new request is added. A
        // previous request's callback then cannot mix an older result into the list.
        if (loadDisposables.size() > 0) {
            loadDisposables.dispose();
            loadDisposables = new CompositeDisposable();
        }
        loadDisposables.add(apiClient.getMonitoredVehicleList(recordId,
                 parkState, 20, 0, keyword)
                .subscribe(page -> {
                    hasNextPage = page.getHasNextPage();
                    List<MonitoredVehicleInfo> list = page.getList();
                    // The first response's list becomes the shared list and triggers showVehicles.
                    // Later responses with recordId 0, a fresh search, clear it and refill it.
                    // Other responses append, so 20 loaded rows plus a 5-row page give 25,
                    // followed by refreshVehicles.
                    if (vehicles == null) {
                        vehicles = list;
                        getAttachedView().showVehicles(vehicles);
                    } else {
                        if (recordId == 0) {
                            vehicles.clear();
                        }
                        vehicles.addAll(list);
                        getAttachedView().refreshVehicles();
                    }
                    // The keyword captured for this request becomes current only once its response
                    // has been applied.
                    MonitoredVehicleListPresenter.this.keyword = keyword;
                }, e -> handleError(e)));
    }
}
