/*
 * Starts the map SDK with BD09LL coordinates, calls Fresco.initialize, runs push and share setup on a new
 * thread, and registers the app with the WeChat SDK. GlobalApplication calls it only after a
 * privacy policy version has been stored.
 */
package com.hikvision.park.common;

import android.content.Context;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.hikvision.park.common.platform.share.ShareHelper;
import com.hikvision.park.common.third.jpush.PushManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.facebook.drawee.backends.pipeline.Fresco;

public class AppInitializer {

    public static void initSdks(Context context) {
        // 设置地图类型BD09LL
        SDKInitializer.initialize(context);
        SDKInitializer.setCoordType(CoordType.BD09LL);
        Fresco.initialize(context);

        new Thread(new InitTask(context)).start();

        // 微信初始化
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        // 将该app注册到微信
        api.registerApp("YOUR_WX_APP_ID");
    }

    /**
     * Runs off the main thread: push is set up before sharing, then resumed last.
     */
    static class InitTask implements Runnable {

        private final Context context;

        public InitTask(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            PushManager.initPush(context, false);
            // 初始化分享
            ShareHelper.init(context, false);
            PushManager.resumePush(context);
        }

    }
}
