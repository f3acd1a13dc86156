/*
 * Fetches or gives coupons for one batch and routes each returned coupon detail through one check.
 * That check either closes the screen or shows today's remaining count on the attached
 * GiveCouponView.
 */
package com.hikvision.park.merchant.coupon.give;

import com.cloud.api.bean.MerchantCoupon;
import com.hikvision.park.common.base.BasePresenter;

public class GiveCouponPresenter extends BasePresenter<GiveCouponView> {

	/**
	 * Total stock is checked before the daily quota. An exhausted batch asks for a purchase even
	 * when a daily count remains.
	 */
	private void handleCouponInfo(MerchantCoupon couponDetail, boolean resetForm) {
		int remainingQty = couponDetail.getRemainingQty();
		if (remainingQty == 0) {
			getAttachedView().showPurchaseRequired();
			return;
		}
		int dailyRestQty = couponDetail.getDailyRestQty();
		if (dailyRestQty == 0) {
			getAttachedView().showDailyLimitReached();
			return;
		}
		getAttachedView().showRemainingQty(couponDetail.getDailyRestQty(), resetForm);
	}

	public void loadRemainingQty(int batchId) {
		requestSimple(apiClient.getMerchantCouponRemainingQty(batchId), couponDetail -> {
			handleCouponInfo(couponDetail, false);
		});
	}

	public void giveCoupon(Integer batchId, String plateNoOrPhoneNumber, Integer quantity, String remark) {
		requestSimple(apiClient.giveMerchantCoupon(batchId, plateNoOrPhoneNumber, quantity, remark), couponDetail -> {
			getAttachedView().onGiveSuccess();
			// The success toast comes first, then resetForm true clears count and remark.
			handleCouponInfo(couponDetail, true);
		});
	}

}
