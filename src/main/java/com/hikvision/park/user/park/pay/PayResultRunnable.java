/*
 * Runs after a successful payment: opens the bill check screen for the paid order and flags the
 * fragment to reload bills on resume.
 */
package com.hikvision.park.user.park.pay;

class PayResultRunnable implements Runnable {

    final PayCallbackImpl callback;

    final String orderNo;

    PayResultRunnable(PayCallbackImpl callback, String orderNo) {
        this.callback = callback;
        this.orderNo = orderNo;
    }

    @Override
    public void run() {
        callback.fragment.openBillCheck(orderNo, callback.amount);
        callback.fragment.pendingRefresh = true;
    }
}
