package com.hikvision.park.park.checkorder;

import com.cloud.api.bean.OrderState;

/**
 * View interface for showing order status.
 */

interface BillOrderCheckView {
    /**
     * Called when the order ends in a failed state.
     */
    void showPayFailed(OrderState orderState);

    void showPaySuccess(OrderState orderState);

    void showPendingHandle(OrderState orderState);
}
