/*
 * Callbacks the order check presenter uses when polling ends in success, failure or a state that
 * is still pending after the last attempt.
 */
package com.hikvision.park.merchant.coupon.purchase.checkorder;

import com.cloud.api.bean.OrderState;

interface MerchantCouponOrderCheckView {

    void onOrderSucceeded(OrderState orderState);

    void onOrderFailed(OrderState orderState);
    
    void onOrderHandling(OrderState orderState);
}
