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
    final String endName;
    final int detail1;
    final int detail2;
    final int detail3;

    BagOrderPayCallback(BagOrderCreateFragment fragment, List<PlateInfo> plateNumbers, String berthNo, String startTime,
                        String endName, int detail1, int detail2, int detail3) {
        this.fragment = fragment;
        this.plateNumbers = plateNumbers;
        this.berthNo = berthNo;
        this.startTime = startTime;
        this.endName = endName;
        this.detail1 = detail1;
        this.detail2 = detail2;
        this.detail3 = detail3;
    }

    private void savePurchaseRecord(boolean isSuccess) {
        Analytics.recordEventDetail(fragment.getActivity(), "purchase_bag", "", "",
                detail1, detail2, detail3, isSuccess);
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
