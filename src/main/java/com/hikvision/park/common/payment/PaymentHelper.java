/*
 * Runs a payment through Alipay or WeChat and reports the outcome to one listener as an int code.
 * pay checks the chosen channel's availability on a new thread and starts payment when it is
 * usable, posting availability failures to the UI thread. The channel later sends its final result
 * as a message to the shared Handler, which turns it into a listener code.
 */
package com.hikvision.park.common.payment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.hikvision.common.logging.PLog;
import com.hikvision.park.common.pay.AlipayPayment;
import com.hikvision.park.common.third.payment.wxpay.WxPayment;
import com.hikvision.park.datong.R;

/**
 * 支付辅助类
 */

public class PaymentHelper {

    /**
     * The no-argument Handler binds to the Looper of the thread that builds PaymentHelper, so
     * results arrive on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 支付结果消息
            if (msg.what == 100) {
                // arg1 maps 1 to 12288, -1 to 16384 with msg.obj as data, and 3 to 8192; other
                // values produce no callback.
                int code = msg.arg1;
                if (1 == code) {
                    if (resultListener != null) {
                        resultListener.onResult(12288, null);
                    }
                } else if (-1 == code) {
                    resultListener.onResult(16384, msg.obj);
                } else if (3 == code) {
                    resultListener.onResult(8192, null);
                }
            }
        }
    };
    private final Activity activity;
    private PaymentResultListener resultListener;
    private PaymentHandler payer;

    public PaymentHelper(Activity activity) {
        this.activity = activity;
    }

    public void pay(final int type, final String payInfo) {
        // Type 1 selects Alipay and 2 WeChat; any other type keeps the payer from the previous
        // call.
        if (1 == type) {
            payer = new AlipayPayment(activity, handler);
        } else if (2 == type) {
            payer = new WxPayment(activity, handler);
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // Runs off the UI thread: 256 starts payment on this thread, 1024 reports 16384
                // with the not-supported text, 768 reports 4096 with the requested type, and other
                // codes report nothing.
                int code = payer.getPayCode();
                if (256 == code) {
                    payer.startPay(payInfo);
                } else if (1024 == code) {
                    PLog.w(activity.getString(R.string.wx_not_support));
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            resultListener.onResult(16384, activity.getString(R.string.wx_not_support));
                        }
                    });
                } else if (768 == code) {
                    PLog.w("Payment app is not installed");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            resultListener.onResult(4096, type);
                        }
                    });
                }
            }
        };
        new Thread(task).start();
    }

    public void setResultListener(PaymentResultListener listener) {
        this.resultListener = listener;
    }

    public interface PaymentResultListener {
        void onResult(int code, Object data);
    }


}
