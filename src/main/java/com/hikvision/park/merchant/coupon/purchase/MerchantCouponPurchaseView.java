/*
 * Callback through which the purchase presenter delivers the purchasable quantity.
 */
package com.hikvision.park.merchant.coupon.purchase;

public interface MerchantCouponPurchaseView {

    /**
     * 展示剩余优惠券数量
     *
     * @param remainingQty 剩余优惠券数量
     */
    void showRemainingQty(int remainingQty);

}
