/*
 * Holds the renewal state between network calls and reports results to the attached RenewView.
 * loadPackages stores the order info and fetches packages once, sending an empty result to
 * checkPackageConfig. loadPlates stores the plate list that createOrder later requires.
 * createOrder uses both, so it does nothing useful until orderInfo is set and plates have loaded.
 */
package com.hikvision.park.bag.renew;

import android.text.TextUtils;

import com.cloud.api.bean.BagOrderInfo;
import com.cloud.api.bean.BagPackage;
import com.cloud.api.bean.ParkingInfo;
import com.cloud.api.bean.PlateInfo;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 包月续费Presenter
 *
 */
public class RenewPresenter extends BasePresenter<RenewView> {

    /**
     * 车位包信息
     */
    private BagOrderInfo orderInfo;
    /**
     * 车位包套餐
     */
    private List<BagPackage> packageList;
    /**
     * 车位包车牌列表
     */
    private List<PlateInfo> plateList;

    /**
     * 获取车位号文本
     *
     * @return 车位号文本
     */
    private String getBerthNoText() {
        // Turns a null berth number into an empty string for the order request.
        return TextUtils.isEmpty(orderInfo.getBerthNo()) ? "" : orderInfo.getBerthNo();
    }

    /**
     * 获取车位包泊位类型
     *
     * @return 泊位类型（1：非泊位车位包，2：泊位车位包）
     */
    private int getBerthType() {
        // Berth type 2 when the bag has a berth number, 1 otherwise.
        return !TextUtils.isEmpty(orderInfo.getBerthNo()) ? 2 : 1;
    }

    /**
     * 判断泊位编号是否为空
     *
     * @return true：泊位编号为空；false：泊位编号不为空
     */
    private boolean isBerthNoEmpty() {
        return TextUtils.isEmpty(orderInfo.getBerthNo());
    }

    /**
     * 检查续费套餐配置
     *
     * @param bagInfo 车位包信息
     */
    public void checkPackageConfig(BagOrderInfo bagInfo) {
        // 获取车位包取车牌颜色
        ArrayList<String> colors = new ArrayList<>();
        for (PlateInfo bagPlate : bagInfo.getPlateInfos()) {
            colors.add(String.valueOf(bagPlate.getPlateColor()));
        }

        boolean containNewEnergy = false, otherColor = false;
        for (String color : colors) {
            // Plates with colour code 5 set containNewEnergy, and any other code sets otherColor.
            if (TextUtils.equals(color, String.valueOf(5))) {
                containNewEnergy = true;
            } else {
                otherColor = true;
            }
        }

        // True only when at least one plate exists and all have code 5. For example, [5, 5] gives
        // true, [5, 1] gives false and no plates gives false.
        boolean showNewEnergyTip = containNewEnergy && !otherColor;
        getAttachedView().showNotConfiguredTip(showNewEnergyTip);
    }

    @Override
    protected void attachView(RenewView view) {
        super.attachView(view);
    }

    /**
     * 创建订单
     *
     * @param payType 支付类型
     */
    public void createOrder(int payType) {
        // Ignores the pay click until loadPlates has returned a non-empty list.
        if (plateList == null || plateList.isEmpty()) {
            // 不响应点击事件
            return;
        }
        getAttachedView().payAndCreateOrder(payType, ((ParkingInfo) orderInfo.getParkingInfos().get(0))
                .getParkId(), plateList, getBerthNoText(), getBerthType(), orderInfo.getBagId());
    }

    /**
     * 加载车牌列表
     *
     * @param bagId 车位包ID
     */
    public void loadPlates(String bagId) {
        // Stores the full PlateInfo list for createOrder and sends only the plate numbers to the
        // view.
        requestSimple(apiClient.getBagVehicles(bagId), result -> {
            plateList = result.getList();
            ArrayList<String> plates = new ArrayList<>();
            for (PlateInfo plateInfo : plateList) {
                plates.add(plateInfo.getPlateNo());
            }
            getAttachedView().showPlateNos(plates);
        });
    }

    /**
     * 加载车位包套餐
     *
     * @param bagInfo 车位包信息
     */
    public void loadPackages(BagOrderInfo bagInfo) {
        // Updated even when packages are cached, because the berth helpers and createOrder read
        // orderInfo.
        this.orderInfo = bagInfo;
        if (this.packageList != null) {
            // 已经加载了包月套餐不再重新加载
            return;
        }

        // 初始化车牌号和车牌颜色
        List<String> plates = new ArrayList<>();
        List<String> colors = new ArrayList<>();
        for (PlateInfo plate : bagInfo.getPlateInfos()) {
            plates.add(plate.getPlateNo());
            colors.add(plate.getPlateColor().toString());
        }

        requestSimple(apiClient.getBagPackageList(bagInfo.getBagId(), ((ParkingInfo) bagInfo.getParkingInfos().get(0))
                .getParkId(), isBerthNoEmpty() ? 1 : 0, plates, colors), result -> {
            this.packageList = result.getList();
            // An empty result is still cached as a non-null list, so later resumes skip the
            // request and only the tip is shown now.
            if (packageList.isEmpty()) {
                checkPackageConfig(bagInfo);
                // 没有套餐的话提示
                return;
            }

            getAttachedView().showPackages(packageList);
        });
    }
}
