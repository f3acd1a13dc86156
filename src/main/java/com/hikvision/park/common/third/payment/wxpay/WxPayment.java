/*
 * Starts a WeChat Pay request and turns the broadcast result into a Handler message. startPay
 * parses the server's JSON into a PayReq, registers the app id, registers a one-shot receiver for
 * the result action and then sends the request. The receiver unregisters itself and posts a
 * message with what 100, a mapped status in arg1 and the error text in obj. getPayCode checks the
 * WeChat app before paying.
 */
package com.hikvision.park.common.third.payment.wxpay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.hikvision.park.common.payment.PaymentHandler;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付，结果由 WXPayEntryActivity 以广播 com.hik.park.wx.pay.result 传回
 */
public class WxPayment implements PaymentHandler {

    private final Activity activity;
    private final Handler handler;
    private final IWXAPI api;
    private BroadcastReceiver receiver;

    public WxPayment(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        this.api = WXAPIFactory.createWXAPI(activity, null);
    }

    /**
     * @param payInfo 服务端返回的 WxPayReq 的 json，字段与 PayReq 同名
     */
    @Override
    public void startPay(String payInfo) {
        PayReq req = new Gson().fromJson(payInfo, PayReq.class);
        api.registerApp(req.appId);
        // A receiver left over from an earlier startPay is removed first, so an older one is not
        // left registered.
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                activity.unregisterReceiver(this);
                // Clears the field only if no newer startPay has replaced this receiver.
                if (receiver == this) {
                    receiver = null;
                }
                // 0 成功，-2 用户取消，其余为失败
                int errCode = intent.getIntExtra("err_code", -1);
                Message message = new Message();
                message.what = 100;
                // For example, err_code 0 gives arg1 1 and -2 gives 3. Any other value gives -1,
                // including a missing extra, which is read as -1.
                message.arg1 = errCode == 0 ? 1 : (errCode == -2 ? 3 : -1);
                message.obj = intent.getStringExtra("err_str");
                handler.sendMessage(message);
            }
        };
        IntentFilter filter = new IntentFilter("com.hik.park.wx.pay.result");
        // From API 33 the flag-taking overload is used with RECEIVER_NOT_EXPORTED, so only
        // broadcasts from this app reach the receiver.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(receiver, filter);
        }
        // If the request cannot be handed to WeChat, no result broadcast is expected, so the
        // receiver is removed at once and no message is sent.
        if (!api.sendReq(req)) {
            activity.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public int getPayCode() {
        // The checks run in order: a missing app is reported before an app whose supported API
        // level is below the pay minimum.
        if (!api.isWXAppInstalled()) {
            return 768;
        }
        if (api.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
            return 1024;
        }
        return 256;
    }
}
