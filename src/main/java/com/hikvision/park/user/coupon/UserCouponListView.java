/*
 * Callbacks the presenter uses to hand each coupon state's first page to the screen, report
 * appended pages, and show the "no more" footer.
 */
package com.hikvision.park.user.coupon;

import com.cloud.api.bean.Coupon;

import java.util.List;

interface UserCouponListView {

    void showUnusedCoupons(List<Coupon> unusedCoupons);

    void showUsedCoupons(List<Coupon> usedCoupons);

    void showExpiredCoupons(List<Coupon> expiredCoupons);

    void notifyUnusedCouponsChanged();

    void showUnusedNoMore();

    void notifyUsedCouponsChanged();

    void showUsedNoMore();

    void notifyExpiredCouponsChanged();

    void showExpiredNoMore();
}
