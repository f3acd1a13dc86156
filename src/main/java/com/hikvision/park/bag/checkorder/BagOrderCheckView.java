/*
 * Callbacks through which the presenter reports a failed, successful or still-processing order.
 */
package com.hikvision.park.bag.checkorder;

import com.cloud.api.bean.OrderState;

interface BagOrderCheckView {

    void showOrderFailed(OrderState bagOrderStateResponse);

    void showOrderSuccess(OrderState bagOrderStateResponse);

    void showOrderHandling(OrderState orderState);

}
