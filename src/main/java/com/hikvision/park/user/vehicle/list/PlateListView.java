/*
 * Callbacks the presenter uses to pass plates and operation results to the list screen.
 */
package com.hikvision.park.user.vehicle.list;

import com.cloud.api.bean.PlateInfo;

import java.util.List;

interface PlateListView {

    void showSetDefaultSuccess();

    void showDeleteSuccess();

    void showPlateList(List<PlateInfo> plates);

    void notifyDataChanged();

}
