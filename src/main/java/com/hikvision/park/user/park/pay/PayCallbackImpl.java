/*
 * Handles the outcome of one OrderCreateAndPayDialog payment started from ParkingPayListFragment,
 * holding the fragment, amount and pay type fixed when created. Failure and success are sent to
 * analytics with these values, and failure and cancel show a toast. Success schedules
 * PayResultRunnable for 200 ms later on a Handler bound to the calling thread's Looper.
 */
package com.hikvision.park.user.park.pay;

import android.os.Handler;

import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.dialog.OrderCreateAndPayDialog;
import com.hikvision.park.datong.R;

class PayCallbackImpl implements OrderCreateAndPayDialog.PayListener {

    final ParkingPayListFragment fragment;

    final int amount, payType;

    PayCallbackImpl(ParkingPayListFragment fragment, int amount, int payType) {
        this.fragment = fragment;
        this.amount = amount;
        this.payType = payType;
    }

    /**
     * The amount and pay type are the values given when the callback was created, not re-read from
     * the fragment.
     */
    private void trackPayment(boolean success) {
        Analytics.recordEventDetail(fragment.getActivity(), "purchase_bill", "账单缴费",
                "账单批量缴费", payType, amount, null, success);
    }

    @Override
    public void onPayFailed(int errorCode, String description) {
        trackPayment(false);
        ToastUtils.showShortToast(fragment.getActivity(), description, false);
    }

    @Override
    public void onPaySuccess(String orderNo) {
        trackPayment(true);
        Runnable action = new PayResultRunnable(this, orderNo);
        // The fragment is reached only when the runnable fires, after the delay.
        new Handler().postDelayed(action, 200);
    }

    @Override
    public void onPayCancelled() {
        ToastUtils.showShortToast(fragment.getActivity(), R.string.payment_cancel, false);
    }
}
