/*
 * Callbacks for the three results of polling a recharge order.
 */
package com.hikvision.park.recharge.checkorder;

import com.cloud.api.bean.OrderState;

interface RechargeOrderStateView {
    void showFailed(OrderState orderState);

    void showSuccess(OrderState orderState);

    void showHandling(OrderState orderState);
}
