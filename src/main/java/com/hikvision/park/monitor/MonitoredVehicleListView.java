/*
 * Callbacks the presenter drives: first list display, in-place refresh, cancel success notice and
 * end-of-list notice.
 */
package com.hikvision.park.monitor;

import com.cloud.api.bean.MonitoredVehicleInfo;

import java.util.List;

public interface MonitoredVehicleListView {

    void showVehicles(List<MonitoredVehicleInfo> vehicles);

    void refreshVehicles();

    void showCancelSuccess();

    void showNoMoreData();
}
