/*
 * Callbacks MerchantCouponPresenter uses to hand coupon lists to the screen, signal in-place
 * changes and mark the end of either list.
 */
package com.hikvision.park.merchant.coupon;

import com.cloud.api.bean.MerchantCoupon;

import java.util.List;

/**
 * 描述：商家优惠券
 */

public interface MerchantCouponView {

    void showGivableCoupons(List<MerchantCoupon> coupons);

    void showCheckUnusableCoupon();

    void notifyGivableChanged();

    void showPurchasableCoupons(List<MerchantCoupon> coupons);

    void notifyPurchasableChanged();

    void showNoMoreData();
}
