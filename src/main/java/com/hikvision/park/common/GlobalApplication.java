/*
 * Sets up the process: it keeps a static instance and installs MultiDex before onCreate. Startup
 * then configures push core flags, logging, crash logging, the event bus and stored config. The
 * third-party SDKs in AppInitializer only start once a privacy policy version above 0 has been
 * saved.
 */
package com.hikvision.park.common;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import cn.jiguang.api.JCoreInterface;

import com.cloud.api.UserSession;
import com.hikvision.common.logging.CrashLogger;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.feature.ConfigStore;
import com.hikvision.park.common.storage.StoragePaths;
import com.jeremyliao.liveeventbus.LiveEventBus;

public class GlobalApplication extends Application {

    /**
     * Assigned in onCreate, so getInstance returns null before the application has been created.
     */
    private static GlobalApplication instance;

    public static GlobalApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        JCoreInterface.setWakeEnable(this, false);
        JCoreInterface.setDebugMode(false);
        String debugMspUrl = (String) SPUtils.get(getApplicationContext(), "DEBUG_MSP_URL", "");
        UserSession.getInstance(getApplicationContext()).setDebugMspUrl(debugMspUrl);
        String debugUpdateUrl = (String) SPUtils.get(getApplicationContext(), "DEBUG_UPDATE_URL", "");
        UserSession.getInstance(getApplicationContext()).setDebugUpdateUrl(debugUpdateUrl);
        SPUtils.put(this, "branch_sign", "");
        PLog.initLogger("datong");
        CrashLogger.getInstance().init(this, StoragePaths.crashDir);
        LiveEventBus.config().autoClear(true);
        ConfigStore.load(this);
        // A stored version of 0, the default when the key is missing, means the SDKs are not
        // started here.
        int version = (Integer) SPUtils.get(this, "PRIVACY_POLICY_VERSION", 0);
        if (version > 0) {
            AppInitializer.initSdks(this);
        }
    }

}
