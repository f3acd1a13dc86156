/*
 * Polls the booking's order state. State 2 (processing) schedules another query 3000 ms later
 * until the attempt count reaches 3, state 1 reports success and state 3 reports failure; any
 * other value gets no callback. The handler and the stored order number are shared with the
 * delayed runnable. detachView removes pending polls so none fire after the view has gone.
 */
package com.hikvision.park.book.checkorder;

import android.os.Handler;

import com.cloud.api.bean.OrderState;
import com.hikvision.park.common.base.BasePresenter;

public class BookOrderCheckPresenter extends BasePresenter<BookOrderCheckView> {
    private String orderNo;

    /**
     * Counts queries over this presenter's life and is never reset.
     */
    private int retryCount;

    /**
     * Reuses the last stored order number, so each delayed query polls the same order.
     */
    private Runnable pollRunnable = new PollRunnable();

    private class PollRunnable implements java.lang.Runnable {
        @Override
        public void run() {
            queryOrderState(orderNo);
        }
    }

    /**
     * Created without a looper, so it posts to the looper of the thread that builds the presenter.
     */
    private Handler handler = new Handler();

    public void queryOrderState(String orderNo) {
        // The count rises before the request, so the first reply sees 1.
        retryCount++;
        this.orderNo = orderNo;
        requestSimple(apiClient.getOrderState(orderNo, 2), orderState -> dispatchState(orderState));
    }

    private void dispatchState(final OrderState orderState) {
        // State codes: 2 processing, 1 success, 3 failure.
        if (orderState.getOrderState() == 2) {
            handleProcessing(orderState);
        } else if (orderState.getOrderState() == 1) {
            getAttachedView().showSuccess(orderState);
        } else if (orderState.getOrderState() == 3) {
            getAttachedView().showFailed(orderState);
        }
    }

    // 轮询retryCount超过一定次数的时候, 显示给用户当前正在处理,建议稍后再看
    private void handleProcessing(OrderState orderState) {
        // Example: replies to queries 1 and 2 are processing, so each reschedules; the reply to
        // query 3 (count 3) shows handling instead, so at most three queries run.
        if (retryCount < 3) {
            handler.postDelayed(pollRunnable, 3000);
        } else {
            getAttachedView().showHandling(orderState);
        }
    }

    @Override
    protected void attachView(BookOrderCheckView checkView) {
        super.attachView(checkView);
    }

    @Override
    protected void detachView() {
        super.detachView();
        // Dropping every queued message stops a pending poll from querying after the view is
        // detached.
        handler.removeCallbacksAndMessages(null);
    }

    public void loadOrderDetail(String orderNo) {
        requestSimple(apiClient.getBookOrderDetailInfo(this.orderNo),
                bookOrderInfo -> getAttachedView().showOrderDetail(bookOrderInfo));
    }
}
