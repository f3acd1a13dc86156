/*
 * Polls the payment order state and reports the outcome to the attached view. State 1 shows
 * success and state 3 shows failure. State 2 schedules another query through a Handler until the
 * query count reaches three, and then shows pending handling.
 */
package com.hikvision.park.park.checkorder;

import android.os.Handler;

import com.cloud.api.bean.OrderState;
import com.hikvision.park.common.base.BasePresenter;

/**
 * A presenter for order status polling or checking.
 */

public class BillOrderCheckPresenter extends BasePresenter<BillOrderCheckView> {
    private Runnable pollTask = new PollTask();
    private Handler handler = new Handler();
    private String orderNo;
    private int requestCount;

    private void handleOrderState(OrderState orderState) {
        if (orderState.getOrderState() == 2) {
            retryOrHandle(orderState);
        } else if (orderState.getOrderState() == 1) {
            getAttachedView().showPaySuccess(orderState);
        } else if (orderState.getOrderState() == 3) {
            getAttachedView().showPayFailed(orderState);
        }
    }

    /**
     * requestCount counts every query, including the first. Queries 1 and 2 return state 2 and
     * repost after 3000 ms, and query 3 reaches the limit and shows pending: three queries over
     * about six seconds.
     */
    private void retryOrHandle(OrderState orderState) {
        // poll up to three times, three seconds apart
        if (requestCount < 3) {
            handler.postDelayed(pollTask, 3000L);
        } else {
            getAttachedView().showPendingHandle(orderState);
        }
    }

    @Override
    protected void detachView() {
        super.detachView();
        // Drops any pending poll, so no query starts after the view is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void attachView(BillOrderCheckView billOrderCheckView) {
        super.attachView(billOrderCheckView);
    }

    public void queryOrderState(String pOrderNo) {
        requestCount++;
        orderNo = pOrderNo;
        requestSimple(apiClient.getOrderState(pOrderNo, 5),
                orderState -> handleOrderState(orderState));
    }

    private class PollTask implements Runnable {
        @Override
        public void run() {
            queryOrderState(orderNo);
        }
    }
}
