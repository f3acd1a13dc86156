/*
 * Receives the outcome of a bag order payment from OrderCreateAndPayDialog on behalf of a
 * BagOrderCreateFragment. Success and failure are both recorded through Analytics, while failure
 * and cancellation show a toast. On success it schedules OpenOrderCheckRunnable to open the order
 * check screen. The order details are kept in fields only so that runnable can read them.
 */
package com.hikvision.park.bag;

import android.os.Handler;

import com.cloud.api.bean.PlateInfo;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.dialog.OrderCreateAndPayDialog;
import com.hikvision.park.datong.R;

import java.util.List;

class BagOrderPayCallback implements OrderCreateAndPayDialog.PayListener {
    final BagOrderCreateFragment fragment;
    final List<PlateInfo> plateNumbers;
    final String berthNo;
    final String startTime;
    final String endTime;
    final int payMethod;
    final int price;
    final int duration;

    BagOrderPayCallback(BagOrderCreateFragment fragment, List<PlateInfo> plateNumbers, String berthNo, String startTime,
                        String endTime, int payMethod, int price, int duration) {
        this.fragment = fragment;
        this.plateNumbers = plateNumbers;
        this.berthNo = berthNo;
        this.startTime = startTime;
        this.endTime = endTime;
        this.payMethod = payMethod;
        this.price = price;
        this.duration = duration;
    }

    /**
     * Records pay method, price, duration and the outcome under the purchase_bag event; a
     * cancelled payment is not recorded.
     */
    private void savePurchaseRecord(boolean isSuccess) {
        Analytics.recordEventDetail(fragment.getActivity(), "purchase_bag", "", "",
                payMethod, price, duration, isSuccess);
    }

    @Override
    public void onPayFailed(int errorCode, String errorMessage) {
        savePurchaseRecord(false);
        ToastUtils.showShortToast(fragment.hostActivity, errorMessage, false);
    }

    @Override
    public void onPaySuccess(String orderId) {
        savePurchaseRecord(true);
        //0.2秒后自动到订单查询界面
        new Handler().postDelayed(new OpenOrderCheckRunnable(this, orderId), 200);
    }

    @Override
    public void onPayCancelled() {
        ToastUtils.showShortToast(fragment.hostActivity, R.string.payment_cancel, false);
    }
}
