/*
 * Polls the order state on behalf of BagOrderCheckView. Each query sends one request. A processing
 * result (2) schedules another query three seconds later until three requests have been made, and
 * after that the view is told the order is still processing. Results 1 and 3 end polling with
 * success or failure; any other value produces no callback.
 */
package com.hikvision.park.bag.checkorder;

import android.os.Handler;

import com.cloud.api.bean.OrderState;
import com.hikvision.park.common.base.BasePresenter;

public class BagOrderCheckPresenter extends BasePresenter<BagOrderCheckView> {

    private Handler handler = new Handler();

    private Runnable pollRunnable = new PollOrderRunnable();

    private String orderNo;

    /**
     * Counts requests across polls. Processing results on requests 1 and 2 retry, and on request 3
     * the handling state is shown.
     */
    private int checkCount;

    @Override
    protected void detachView() {
        super.detachView();
        // Drops any pending poll so no request or view callback follows detachment.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void attachView(BagOrderCheckView view) {
        super.attachView(view);
    }

    public void queryOrderState(String orderNo) {
        checkCount++;
        this.orderNo = orderNo;
        requestSimple(apiClient.getOrderState(orderNo, 2), this::dispatchState);
    }

    private void dispatchState(OrderState orderState) {
        if (orderState.getOrderState() == 2) {  //处理中，继续轮询
            retryOrShowHandling(orderState);
        } else if (orderState.getOrderState() == 1) {
            getAttachedView().showOrderSuccess(orderState);
        } else if (orderState.getOrderState() == 3) {
            getAttachedView().showOrderFailed(orderState);
        }
    }

    private void retryOrShowHandling(OrderState orderState) {
        if (checkCount < 3) {
            handler.postDelayed(pollRunnable, 3000);
        } else {
            getAttachedView().showOrderHandling(orderState);
        }
    }

    private class PollOrderRunnable implements Runnable {

        @Override
        public void run() {
            queryOrderState(orderNo);
        }
    }

}
