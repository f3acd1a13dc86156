/*
 * Callbacks the give-coupon presenter uses to report request outcomes.
 */
package com.hikvision.park.merchant.coupon.give;

public interface GiveCouponView {

	void showPurchaseRequired();

	void showDailyLimitReached();

	void onGiveSuccess();

	void showRemainingQty(int count, boolean resetForm);

}
