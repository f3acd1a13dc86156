/*
 * Performs the bag-vehicle server calls and keeps the current plate numbers. Every successful add
 * or delete is followed by a reload that refills the list and hands it to the view.
 */
package com.hikvision.park.user.bag.adminvehicle;

import com.cloud.api.bean.PlateInfo;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class AdminVehiclePresenter extends BasePresenter<AdminVehicleView> {

    /**
     * The same list object goes to showVehicles on every load, so the fragment's adapter sees each
     * refill without being rebuilt.
     */
    private List<String> plateNos = new ArrayList<>();
    /**
     * Set by loadVehicles, so a load must happen before add or delete can send a meaningful id.
     */
    private String bagId;

    public void addVehicles(List<PlateInfo> plateInfos) {
        ArrayList<String> plateNoList = new ArrayList<>();
        ArrayList<String> plateColorList = new ArrayList<>();
        for (PlateInfo plateInfo : plateInfos) {
            plateNoList.add(plateInfo.getPlateNo());
            // Plate numbers and colors go into two index-aligned lists, with colors as decimal
            // strings.
            plateColorList.add(String.valueOf(plateInfo.getPlateColor()));
        }
        requestSimple(apiClient.addBagVehicles(plateNoList, plateColorList, bagId), baseBean -> {
            getAttachedView().onAddSuccess();
            loadVehicles(bagId);
        });
    }

    public void deleteVehicle(int position) {
        if (position >= 0 && position < plateNos.size()) {
            ArrayList<String> plateNoList = new ArrayList<>();
            plateNoList.add(plateNos.get(position));
            requestSimple(apiClient.deleteBagVehicles(plateNoList, bagId), baseBean -> {
                getAttachedView().onDeleteSuccess();
                loadVehicles(bagId);
            });
        }
    }

    public void loadVehicles(String bagId) {
        this.bagId = bagId;
        requestSimple(apiClient.getBagVehicles(bagId), plateInfoPageResult -> {
            plateNos.clear();
            for (PlateInfo plateInfo : plateInfoPageResult.getList()) {
                plateNos.add(plateInfo.getPlateNo());
            }
            getAttachedView().showVehicles(plateNos);
        });
    }
}
