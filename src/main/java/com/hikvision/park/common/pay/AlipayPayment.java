/*
 * Runs an Alipay payment for an order string and reports the outcome to a Handler supplied by the
 * caller. The constructor binds a PayTask to the activity. startPay calls payV2, parses the
 * returned map through AlipayResult, turns its status string into a small result code and posts it
 * to the handler as message 100. getPayCode returns one of two codes, chosen by whether the Alipay
 * app is installed.
 */
package com.hikvision.park.common.pay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.hikvision.common.util.AppUtils;
import com.hikvision.park.common.payment.PaymentHandler;

import java.util.Map;

/**
 * 支付宝
 */

public class AlipayPayment implements PaymentHandler {

    private PayTask payTask;
    private android.app.Activity activity;
    private Handler handler;

    public AlipayPayment(android.app.Activity activity, Handler handler) {
        this.activity = activity;
        payTask = new PayTask(activity);
        this.handler = handler;
    }

    @Override
    public void startPay(final String orderInfo) {
        //支付宝支付
        Map<String, String> payResult = payTask.payV2(orderInfo, true);
        // The result map is wrapped and parsed before the status is read, so getResultStatus only
        // has a value after parse.
        AlipayResult alipayResult = new AlipayResult(payResult);
        alipayResult.parse();
        String resultStatus = alipayResult.getResultStatus();
        // Result codes are 1 for 9000, 2 for 8000, 3 for 6001, and -1 for any other status,
        // including a missing one.
        int resultCode;
        //判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            resultCode = 1;
        } else {
            //"8000" 代表支付结果还在等待确认
            if (TextUtils.equals(resultStatus, "8000")) {
                resultCode = 2;
            } else {
                //"6001" 代表用户取消支付，其他值为支付失败
                if (TextUtils.equals(resultStatus, "6001")) {
                    resultCode = 3;
                } else {
                    resultCode = -1;
                }
            }
        }

        // The outcome is sent through the handler rather than returned, so the receiver reads arg1
        // for the result code and obj for the raw status string.
        Message message = new Message();
        message.what = 100;
        message.arg1 = resultCode;
        message.obj = resultStatus;
        handler.sendMessage(message);
    }

    @Override
    public int getPayCode() {
        // Only whether the Alipay app package is present decides the result: 768 when it is absent
        // and 256 when it is present.
        boolean aliInstalled = AppUtils.isAppInstalled(activity, "com.eg.android.AlipayGphone");
        int aliPayCode;
        if (!aliInstalled) {
            aliPayCode = 768;
        } else {
            aliPayCode = 256;
        }
        return aliPayCode;
    }

}
