/*
 * Callbacks the presenter uses to drive the coupon choose screen: building and redrawing rows,
 * toasts, a confirm dialog, and showing or hiding the selection total.
 */
package com.hikvision.park.park.choosecoupon;

import com.cloud.api.bean.Coupon;

import java.util.List;

/**
 * 优惠券选择列表界面
 *
 */

public interface CouponChooseListView {
    void showCouponList(List<Coupon> couponList);

    void showChooseLimit(int limit);

    void showOverParkFeeToast();

    void notifyCouponChanged(int position, Coupon coupon);

    void confirmTypeChange(int position, Coupon coupon);

    void showTotalInfo(int count, Integer totalValue, int couponType);

    void hideCouponInfo();
}
