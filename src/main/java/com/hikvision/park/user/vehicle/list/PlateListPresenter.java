/*
 * Loads plates from the API into one list that it reuses and hands to the view, then handles
 * setting the default plate and deleting plates. Each load clears and refills the same list, so
 * the adapter built from it sees later changes to the default flags. Loading or changing the
 * default plate also updates the account's current plate.
 */
package com.hikvision.park.user.vehicle.list;

import android.text.TextUtils;

import com.cloud.api.bean.PlateInfo;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class PlateListPresenter extends BasePresenter<PlateListView> {

    private List<PlateInfo> plates = new ArrayList<>();

    /**
     * Writes the plate only when there is no current plate or the plate number or colour differs,
     * so an unchanged current plate is not set again.
     */
    private void updateCurrentPlate(PlateInfo plateInfo) {
        PlateInfo currentPlate = accountManager.getCurrentPlate();
        // 与当前车牌不同时更新
        if (currentPlate == null || plateInfo == null
                || !TextUtils.equals(currentPlate.getPlateNo(), plateInfo.getPlateNo())
                || currentPlate.getPlateColor().intValue() != plateInfo.getPlateColor().intValue()) {
            accountManager.setCurrentPlate(plateInfo);
        }
    }

    /**
     * The first plate marked default becomes the current plate. An empty result clears the current
     * plate. A non-empty result with no default leaves the current plate as it was.
     */
    private void loadAllPlates() {
        requestSimple(apiClient.getPlateList(),
                result -> {
                    plates.clear();
                    List<PlateInfo> remotePlates = result.getList();
                    if (remotePlates != null && !remotePlates.isEmpty()) {
                        plates.addAll(result.getList());
                        // 更新默认车牌
                        for (PlateInfo plateInfo : remotePlates) {
                            if (plateInfo.getIsDefault() != null && plateInfo.getIsDefault() == 1) {
                                updateCurrentPlate(plateInfo);
                                break;
                            }
                        }
                    } else {
                        accountManager.setCurrentPlate(null);
                    }
                    getAttachedView().showPlateList(plates);
                });
    }

    /**
     * Marks plates whose numbers appear in chosenPlateNos. For example, chosen ["A","B"] against
     * plates [B, C] checks only B, and numbers with no matching plate are ignored.
     */
    private void loadParkPlates(long parkId, ArrayList<String> chosenPlateNos) {
        requestSimple(apiClient.getBagPlate(parkId),
                result -> {
                    plates.clear();
                    List<? extends PlateInfo> remotePlates = result.getList();
                    if (remotePlates != null && !remotePlates.isEmpty()) {
                        plates.addAll(result.getList());
                    }
                    if (chosenPlateNos != null && !chosenPlateNos.isEmpty()) {
                        for (int i = 0; i < chosenPlateNos.size(); i++) {
                            for (int j = 0; j < plates.size(); j++) {
                                if (TextUtils.equals(chosenPlateNos.get(i), plates.get(j).getPlateNo())) {
                                    plates.get(j).setCheck(true);
                                    break;
                                }
                            }
                        }
                    }
                    getAttachedView().showPlateList(plates);
                });
    }

    /**
     * After the server accepts the change, only the plate with the same id keeps isDefault 1 and
     * all others get 0. The view then rebinds.
     */
    public void setDefaultPlate(PlateInfo plateInfo) {
        requestSimple(apiClient.updatePlate(plateInfo.getPlateId(), plateInfo.getPlateNo(),
                plateInfo.getPlateColor(), 1),
                result -> {
                    plateInfo.setIsDefault(1);
                    getAttachedView().showSetDefaultSuccess();
                    // 修改当前车牌信息
                    accountManager.setCurrentPlate(plateInfo);
                    // 更新车牌列表数据
                    for (PlateInfo p : plates) {
                        if (p.getPlateId().intValue() != plateInfo.getPlateId().intValue()) {
                            p.setIsDefault(0);
                        } else {
                            p.setIsDefault(1);
                        }
                    }
                    getAttachedView().notifyDataChanged();
                });
    }

    /**
     * On success the full plate list is reloaded whatever the screen's mode, since deletion is
     * only offered while managing plates.
     */
    public void deletePlate(PlateInfo plateInfo) {
        requestSimple(apiClient.deletePlate(plateInfo.getPlateId().toString()),
                result -> {
                    getAttachedView().showDeleteSuccess();
                    loadAllPlates();
                });
    }

    /**
     * busiType 1 means the park's plates for a bag purchase, and any other value, including -1,
     * loads all the user's plates.
     */
    public void loadPlates(int busiType, long parkId, ArrayList<String> chosenPlateNos) {
        if (busiType != 1) {
            loadAllPlates();
        } else {
            loadParkPlates(parkId, chosenPlateNos);
        }
    }
}
