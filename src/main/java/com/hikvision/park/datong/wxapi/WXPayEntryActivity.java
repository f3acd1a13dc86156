/*
 * Receives the callbacks the WeChat SDK delivers through this activity's intent, rebroadcasts
 * payment results inside the app and then closes. onCreate creates the API handle once and passes
 * it the launching intent; onNewIntent reuses that handle for later intents. The SDK then calls
 * back onReq or onResp on this handler.
 */
package com.hikvision.park.datong.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.hikvision.common.logging.PLog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this newer intent instead
        // of the one that first started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        PLog.d("onWXPayFinish, errCode = " + resp.errCode + ", errStr = " + resp.errStr);
        // Only pay responses are broadcast; other response types are only logged, and the activity
        // finishes in every case.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent();
            // Listeners registered for this action read the result from the err_code and err_str
            // extras.
            intent.setAction("com.hik.park.wx.pay.result");
            intent.putExtra("err_code", resp.errCode);
            intent.putExtra("err_str", resp.errStr);
            sendBroadcast(intent);
        }
        finish();
    }

}
