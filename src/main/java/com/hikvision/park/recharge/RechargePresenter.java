/*
 * Loads the balance, the recharge packages and the balance-use tip in one request, then passes
 * them to the attached RechargeView in that order.
 */
package com.hikvision.park.recharge;

import com.cloud.api.bean.RechargePackage;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 账户充值Presenter
 */
public class RechargePresenter extends BasePresenter<RechargeView> {
    /**
     * A single list for the presenter's whole life, refilled in place, so the fragment's adapter
     * listener, which keeps this reference, sees reloaded packages.
     */
    private List<RechargePackage> packages = new ArrayList<>();

    /**
     * 获取余额及充值方案
     */
    public void loadRechargeInfo() {
        requestSimple(apiClient.getBalanceRechargeInfo(), result -> {
            getAttachedView().showBalance(result.getBalance());
            packages.clear();
            packages.addAll(result.getList());
            // isSupportCustom is an int flag, and only the value 1 enables the custom tile.
            getAttachedView().showPackages(result.getIsSupportCustom() == 1, packages);
            getAttachedView().showBalanceLimitTip(result.getUseLimitTip());
        });
    }

}
