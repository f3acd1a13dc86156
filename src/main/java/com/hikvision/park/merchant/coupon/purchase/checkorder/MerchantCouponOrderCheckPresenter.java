/*
 * Polls the state of one purchase order for the check view. Each queryOrder call counts one
 * attempt and requests the state. A pending answer schedules another query through the handler
 * three seconds later, until three attempts have been used. Success, failure or running out of
 * attempts is reported to the view, and detachView cancels any scheduled query.
 */
package com.hikvision.park.merchant.coupon.purchase.checkorder;

import android.os.Handler;

import com.cloud.api.bean.OrderState;
import com.hikvision.park.common.base.BasePresenter;

public class MerchantCouponOrderCheckPresenter extends BasePresenter<MerchantCouponOrderCheckView> {

    private Runnable pollRunnable = new OrderPollRunnable();

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the presenter.
     */
    private Handler handler = new Handler();

    private String orderNo;

    /**
     * Counts the queries sent over the life of this presenter.
     */
    private int retryCount;

    @Override
    protected void detachView() {
        super.detachView();
        // 定时查询前一个订单状态的runnable清理掉
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void attachView(MerchantCouponOrderCheckView merchantCouponOrderCheckView) {
        super.attachView(merchantCouponOrderCheckView);
    }

    public void queryOrder(String orderNo) {
        // Incremented before the request, so scheduleOrRetry sees the number of queries already
        // sent. With a pending reply, queries 1 and 2 post a retry, and query 3 makes the view
        // show onOrderHandling.
        retryCount ++;
        this.orderNo = orderNo;
        requestSimple(apiClient.getOrderState(orderNo, 6), orderState -> dispatchOrderState(orderState));
    }

    private void dispatchOrderState(OrderState orderState) {
        // State 2 is treated as not yet settled, 1 as success and 3 as failure. Any other value
        // leaves the screen in its loading state.
        if (orderState.getOrderState() == 2) {
            scheduleOrRetry(orderState);
        } else if (orderState.getOrderState() == 1) {
            getAttachedView().onOrderSucceeded(orderState);
        } else if (orderState.getOrderState() == 3) {
            getAttachedView().onOrderFailed(orderState);
        }
    }

    private void scheduleOrRetry(OrderState orderState) {
        if (retryCount < 3) {
            handler.postDelayed(pollRunnable, 3000);
        } else {
            //订单超时未处理处理,提示用户稍后查看订单状态
            getAttachedView().onOrderHandling(orderState);
        }
    }

    /**
     * 单次订单查询
     */
    private class OrderPollRunnable implements Runnable {

        @Override
        public void run() {
            // Reuses the order number stored by the first call.
            queryOrder(orderNo);
        }
    }
}
