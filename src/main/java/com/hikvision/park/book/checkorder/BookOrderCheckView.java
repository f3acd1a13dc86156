/*
 * Callbacks for the payment result screen: failed, succeeded or still handling after polling, plus
 * loaded booking detail.
 */
package com.hikvision.park.book.checkorder;

import com.cloud.api.bean.BookOrderInfo;
import com.cloud.api.bean.OrderState;

interface BookOrderCheckView {

    void showFailed(OrderState orderState);

    void showSuccess(OrderState orderState);

    void showHandling(OrderState orderState);

    void showOrderDetail(BookOrderInfo orderDetail);
}
