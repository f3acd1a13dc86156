/*
 * Supplies the plate colours and carries out a bind for the view. bindPlate adds the plate through
 * the API. When balance and auto-deduction are both enabled in the app config, it follows with
 * checkAutoDeduction to set the deduction state before reporting to the view.
 */
package com.hikvision.park.user.vehicle.binding;

import com.cloud.api.UserSession;
import com.cloud.api.bean.AppConfigInfo;
import com.cloud.api.bean.PlateInfo;
import com.hikvision.park.common.GlobalApplication;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定车牌
 */
public class PlateBindingPresenter extends BasePresenter<PlateBindingView> {

    private void checkAutoDeduction(PlateInfo plateInfo, int autoDeduction) {
        // The server answers with the state it applied. When that matches the request the bind is
        // reported as a success, with the deduction flag true only for 1. A refused request for 1
        // shows the server's explanation instead.
        requestSimple(apiClient.setPlateDeductionState(plateInfo.getPlateNo(), autoDeduction), state -> {
            if (autoDeduction == state.getDeductionState()) {
                //表示自动抵扣状态设置成功
                if (autoDeduction == 1) {
                    getAttachedView().onBindSuccess(plateInfo, true);
                } else {
                    getAttachedView().onBindSuccess(plateInfo, false);
                }
            } else {
                if (autoDeduction == 1) {
                    getAttachedView().showConfirmDialog(state.getExplain(), plateInfo);
                }
            }
        });
    }

    /**
     * 添加车牌
     *
     * @param plateNum   车牌号码
     * @param plateColor 车牌类型
     */
    public void bindPlate(String plateNum, Integer plateColor, int autoDeduction) {
        // The number is upper-cased both for the request and for the returned object, whose colour
        // and number are then set to the values sent.
        requestSimple(apiClient.addPlate(plateNum.toUpperCase(), plateColor), plateInfo -> {
            plateInfo.setPlateColor(plateColor);
            plateInfo.setPlateNo(plateNum.toUpperCase());
            // The first plate bound becomes the default plate.
            if (accountManager.getDefaultPlate() == null) {
                accountManager.setDefaultPlate(plateInfo);
            }
            AppConfigInfo appConfigInfo = UserSession.getInstance(GlobalApplication.getInstance()).getAppConfigInfo();
            // With no config, or with either switch off, the deduction step is skipped and the
            // bind counts as a success without deduction. This matches the fragment hiding the
            // deduction row in the same case.
            if (appConfigInfo == null || appConfigInfo.getBalanceEnable() != 1 || appConfigInfo.getDeductionEnable() != 1) {
                getAttachedView().onBindSuccess(plateInfo, false);
            } else {
                checkAutoDeduction(plateInfo, autoDeduction);
            }
        });
    }


    /**
     * 加载车牌颜色列表
     */
    public void loadPlateColors() {
        // This order sets the pager's page order. Position 1 holds 1, which matches the fragment's
        // starting plateColor and first page.
        List<Integer> list = new ArrayList<>();
        list.add(2);
        list.add(1);
        list.add(5);
        list.add(4);
        list.add(3);

        getAttachedView().showPlateColors(list);
    }
}
