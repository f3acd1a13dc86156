/*
 * Callbacks the presenter uses to show plates and report add or delete success.
 */
package com.hikvision.park.user.bag.adminvehicle;

import java.util.List;

interface AdminVehicleView {

    void showVehicles(List<String> plateNos);

    void onDeleteSuccess();

    void onAddSuccess();
}
