/*
 * Polls the server for an order's state and reports the outcome to the view; queued polls run on a
 * Handler.
 */
package com.hikvision.park.recharge.checkorder;

import android.os.Handler;

import com.cloud.api.bean.OrderState;
import com.hikvision.park.common.base.BasePresenter;

public class RechargeOrderCheckPresenter extends BasePresenter<RechargeOrderStateView> {
    private Runnable pollTask = new RetryTask();
    private Handler handler = new Handler();
    private String orderNo;
    private int retryCount;

    @Override
    protected void detachView() {
        super.detachView();
        // Removes any queued poll, so no request starts after the view is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void attachView(RechargeOrderStateView view) {
        super.attachView(view);
    }

    private void dispatchState(OrderState orderState) {
        // Code 2 keeps polling, 1 and 3 go straight to the view, and any other code leaves the
        // screen unchanged.
        if (orderState.getOrderState() == 2) {
            scheduleRetry(orderState);
        } else if (orderState.getOrderState() == 1) {
            getAttachedView().showSuccess(orderState);
        } else if (orderState.getOrderState() == 3) {
            getAttachedView().showFailed(orderState);
        }
    }

    private void scheduleRetry(OrderState orderState) {
        // retryCount is raised before each request. The first answer of 2 sees 1 and retries, and
        // the second sees 2 and retries. The third sees 3 and shows the handling state, so there
        // are at most three requests, 3000 ms apart.
        if (retryCount < 3) {
            handler.postDelayed(pollTask, 3000);
        } else {
            getAttachedView().showHandling(orderState);
        }
    }

    public void fetchOrderState(String orderNo) {
        retryCount++;
        this.orderNo = orderNo;
        requestSimple(apiClient.getOrderState(orderNo, 1), orderState -> {
            dispatchState(orderState);
        });
    }

    private class RetryTask implements Runnable {

        @Override
        public void run() {
            fetchOrderState(orderNo);
        }
    }
}
