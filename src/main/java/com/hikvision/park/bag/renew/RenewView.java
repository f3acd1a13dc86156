package com.hikvision.park.bag.renew;

import com.cloud.api.bean.BagPackage;
import com.cloud.api.bean.PlateInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 包月续费视图接口
 *
 */
interface RenewView {

    /**
     * 显示车牌列表
     *
     * @param plateNos 车牌列表
     */
    void showPlateNos(ArrayList<String> plateNos);

    /**
     * 显示车位包套餐
     *
     * @param packages 车位包套餐列表
     */
    void showPackages(List<BagPackage> packages);

    /**
     * 显示套餐未配置提示
     *
     * @param containNewEnergy 是否包含新能源车牌
     */
    void showNotConfiguredTip(boolean containNewEnergy);

    /**
     * 支付并创建订单
     *
     * @param payType   支付类型
     * @param parkId    停车场ID
     * @param plateList 车牌号列表
     * @param berthNo   泊位号
     * @param berthType 泊位类型（1：非泊位车位包，2：泊位车位包）
     * @param bagId     车位包ID
     */
    void payAndCreateOrder(int payType, Long parkId, List<PlateInfo> plateList, String berthNo,
                           Integer berthType, String bagId);
}
