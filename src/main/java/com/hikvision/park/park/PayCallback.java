/*
 * Handles the outcome of a bill payment for the record-detail fragment. Each success or failure is
 * logged with the fee and the pay method the fragment has chosen. A failure with status 20480
 * shows a tip dialog with the error text; other failures and cancellations show a short toast. On
 * success it waits 200 ms and then asks the fragment to start checking the order.
 */
package com.hikvision.park.park;

import android.os.Bundle;
import android.os.Handler;

import com.cloud.api.bean.ParkRecordInfo;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.dialog.OrderCreateAndPayDialog;
import com.hikvision.park.common.dialog.TipDialog;
import com.hikvision.park.datong.R;

/** 支付回调 **/
class PayCallback implements OrderCreateAndPayDialog.PayListener {
  private final ParkRecordDetailFragment fragment;
  private final ParkRecordInfo info;
  /**
   * Within this class, fee is used only for the analytics event.
   */
  private final Integer fee;

  PayCallback(ParkRecordDetailFragment fragment, ParkRecordInfo info, Integer fee) {
    this.fragment = fragment;
    this.info = info;
    this.fee = fee;
  }

  private void logPurchase(boolean success) {
    Analytics.recordEventDetail(fragment.getActivity(), "purchase_bill", "账单缴费", "账单缴费",
            fragment.choosePayMethodFragment.getPayMethod(), fee, null, success);
  }

  @Override
  public void onPayFailed(int payStatus, String errMsg) {
    logPurchase(false);
    if (payStatus == 20480) {
      TipDialog dialog = new TipDialog();
      Bundle bundle = new Bundle();
      bundle.putString("tip_title", fragment.getString(R.string.tip));
      bundle.putString("tip_content", errMsg);
      bundle.putString("button_text", fragment.getString(com.hikvision.common.R.string.confirm));
      dialog.setArguments(bundle);
      dialog.show(fragment.getActivity().getSupportFragmentManager(), null);
    } else {
      ToastUtils.showShortToast(fragment.getActivity(), errMsg, false);
    }
  }

  @Override
  public void onPaySuccess(String orderNo) {
    logPurchase(true);
    // 200ms后开始订单查询
    new Handler().postDelayed(new DelayedPaySuccess(this, orderNo), 200L);
  }

  @Override
  public void onPayCancelled() {
    ToastUtils.showShortToast(fragment.getActivity(), R.string.payment_cancel, false);
  }

  /**
   * Carries the outer callback explicitly, so the deferred check uses the same record that was
   * paid for.
   */
  class DelayedPaySuccess implements Runnable {
    final PayCallback payCallback;
    final String orderNo;

    DelayedPaySuccess(PayCallback payCallback, String orderNo) {
      this.payCallback = payCallback;
      this.orderNo = orderNo;
    }

    @Override
    public void run() {
      payCallback.fragment.startBillOrderCheck(payCallback.info, orderNo);
    }
  }
}
