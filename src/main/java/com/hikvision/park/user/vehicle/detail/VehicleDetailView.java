/*
 * Callbacks VehicleDetailPresenter uses to draw the vehicle, report deletion, and update the
 * switch.
 */
package com.hikvision.park.user.vehicle.detail;

import com.cloud.api.bean.VehicleInfo;

interface VehicleDetailView {

    void showVehicleInfo(VehicleInfo vehicleInfo);

    void onVehicleDeleted();

    void showBalanceDeductionOff();

    void showBalanceDeductionOn();

    void showTip(String tip);
}
