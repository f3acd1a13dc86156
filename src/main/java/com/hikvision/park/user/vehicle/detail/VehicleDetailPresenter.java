/*
 * Loads one plate's details, toggles its balance auto-deduction and deletes it, reporting results
 * to the attached view. vehicleInfo is cached by loadVehicle, and the other two methods read it,
 * so loading must succeed first.
 */
package com.hikvision.park.user.vehicle.detail;

import com.cloud.api.bean.VehicleInfo;
import com.hikvision.park.common.base.BasePresenter;

/**
 * Description
 * 车辆详细信息Presenter
 */
public class VehicleDetailPresenter extends BasePresenter<VehicleDetailView> {

    /**
     * Stays null until loadVehicle succeeds; the fragment's vehicleLoaded check keeps the other
     * methods from running before then.
     */
    private VehicleInfo vehicleInfo;

    public void switchBalanceDeduction() {
        // 1: on, 2: off
        int deductionState = vehicleInfo.getPlateDeductionState() == 1 ? 2 : 1;
        // Example: current state 1 sends 2; any other state sends 1.
        requestSimple(apiClient.setPlateDeductionState(vehicleInfo.getPlateNo(),deductionState),
                autoDeductionState -> {
                   // The server returns the state it applied. On a match, both the view and the
                   // cached state update, so the next toggle starts from the new value. A refused
                   // turn-on shows the server's explanation, and a refused turn-off changes
                   // nothing.
                   if(deductionState == autoDeductionState.getDeductionState()){
                       VehicleDetailView view = getAttachedView();
                       if(deductionState == 1){
                           view.showBalanceDeductionOn();
                       } else {
                           view.showBalanceDeductionOff();
                       }
                       vehicleInfo.setPlateDeductionState(deductionState);
                   }else if(deductionState == 1){
                       getAttachedView().showTip(autoDeductionState.getExplain());
                   }
                   
                });
    }

    public void deleteVehicle() {
        // The plate id is sent as a string.
        requestSimple(apiClient.deletePlate(vehicleInfo.getPlateId().toString()), bean -> {
            getAttachedView().onVehicleDeleted();
        });
    }

    public void loadVehicle(Integer plateId) {
        requestSimple(apiClient.getVehicleInfo(plateId), vehicleInfo -> {
            this.vehicleInfo = vehicleInfo;
            getAttachedView().showVehicleInfo(vehicleInfo);
        });
    }
}
