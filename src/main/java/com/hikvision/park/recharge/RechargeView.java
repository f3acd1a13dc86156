package com.hikvision.park.recharge;

import com.cloud.api.bean.RechargePackage;

import java.util.List;

/**
 * Description: 账户充值View
 */
interface RechargeView {

    /**
     * 显示账户余额
     *
     * @param balance 余额, 单位:分
     */
    void showBalance(Integer balance);

    /**
     * 显示充值方案
     *
     * @param supportCustom 是否支持自定义金额
     * @param packages      充值方案列表
     */
    void showPackages(boolean supportCustom, List<RechargePackage> packages);

    /**
     * 显示余额使用限制
     * @param balanceUseLimitTip 余额使用限制
     */
    void showBalanceLimitTip(String balanceUseLimitTip);
}
