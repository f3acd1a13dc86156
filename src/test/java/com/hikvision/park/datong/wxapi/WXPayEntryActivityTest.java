/*
 * This test runs the WeChat Pay return path without WeChat installed. It logs in a paying account,
 * opens the parking pay list, and records the pay helper's result code in an array. It then starts
 * a WeChat payment on the helper's own handler, with the payment's api replaced by a proxy. After
 * that it starts the entry activity with an intent shaped like a WeChat pay response whose error
 * code is -2. Finally it waits for the helper to report the expected code.
 */
package com.hikvision.park.datong.wxapi;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.hikvision.park.common.payment.PaymentHelper;
import com.hikvision.park.common.third.payment.wxpay.WxPayment;
import com.hikvision.park.user.park.pay.ParkingPayListActivity;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

import static com.hikvision.park.park.PayScreens.PAYER;
import static com.hikvision.park.park.PayScreens.await;
import static com.hikvision.park.park.PayScreens.logIn;
import static com.hikvision.park.park.PayScreens.start;
import static org.junit.Assert.assertEquals;

/**
 * The WeChat Pay result: WeChat starts WXPayEntryActivity with its response; the broadcast it sends ends the WeChat
 * payment that waits for it, and the pay helper reports the outcome.
 */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void cancelledInWechatEndsTheWaitingPayment() {
        logIn(PAYER);
        ParkingPayListActivity screen = start(new Intent(app, ParkingPayListActivity.class));
        // A one-element array lets the listener lambda write the code; 0 means no result has come
        // yet.
        int[] result = {0};
        PaymentHelper helper = new PaymentHelper(screen);
        helper.setResultListener((code, data) -> result[0] = code);
        // 微信已就绪时，支付辅助类交给微信支付并等待其结果（此处无微信，由代理接下请求）
        Handler handler = ReflectionHelpers.getField(helper, "handler");
        WxPayment payment = new WxPayment(screen, handler);
        // The proxy answers every boolean method with true and all others with null, so the
        // payment goes ahead even though no WeChat app is present.
        ReflectionHelpers.setField(payment, "api", Proxy.newProxyInstance(IWXAPI.class.getClassLoader(),
                new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? true : null));
        // The prepayId O50001 matches the prepayId carried by the response built in fromWechat.
        payment.startPay("{\"appId\":\"\",\"prepayId\":\"O50001\",\"packageValue\":\"Sign=WXPay\"}");

        // Building the entry activity with the response intent is what ends the waiting payment.
        Robolectric.buildActivity(WXPayEntryActivity.class, fromWechat(-2)).setup();
        await(() -> result[0] != 0);
        assertEquals(8192, result[0]);
    }

    /** the intent WeChat starts the entry activity with, carrying a pay response */
    private Intent fromWechat(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = "O50001";
        Bundle extras = new Bundle();
        // The response's fields are written into the extras bundle, where the entry activity reads
        // them back.
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        Intent intent = new Intent(app, WXPayEntryActivity.class);
        intent.putExtras(extras);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_content", content);
        // The same content, version and package are used again in the checksum below, so these
        // extras have to stay in step with it.
        intent.putExtra("_mmessage_sdkVersion", 0x27000d00);
        intent.putExtra("_mmessage_appPackage", "com.tencent.mm");
        // The checksum is computed with the SDK's own routine from the content, version and
        // package set above.
        intent.putExtra("_mmessage_checksum", a.a(content, 0x27000d00, "com.tencent.mm"));
        return intent;
    }
}
