package com.hikvision.park.merchant.coupon.unusable;

import com.cloud.api.bean.MerchantCoupon;

import java.util.List;

/**
 * Callbacks the unusable coupon presenter uses to hand over the first page, refresh the list after
 * later pages, or set the footer text.
 */
public interface UnusableCouponListView {

    void showCoupons(List<MerchantCoupon> coupons);

    void showLoadMoreText(String t);

    void notifyDataChanged();
}
