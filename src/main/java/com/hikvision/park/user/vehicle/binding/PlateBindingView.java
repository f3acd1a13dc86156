/*
 * Callbacks the presenter uses to drive the binding screen: colours to show, a tip after binding,
 * and success.
 */
package com.hikvision.park.user.vehicle.binding;

import com.cloud.api.bean.PlateInfo;

import java.util.List;

interface PlateBindingView {

    void showPlateColors(List<Integer> plateColors);

    void showConfirmDialog(String tip, PlateInfo plateInfo);

    /**
     * 绑定车牌成功
     */
    void onBindSuccess(PlateInfo plateInfo, boolean isBalanceDeductionOpened);
}
