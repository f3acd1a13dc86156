/*
 * Runs the launch sequence: full-screen splash, config fetch, privacy consent, update check, then
 * a delayed jump to the main screen. The sequence goes through fetchConfig, checkAgreement, an
 * optional agreement dialog, checkUpdate, an optional update dialog, and finally navigateToMain. A
 * failure at any network step is logged and the sequence moves on rather than stopping. When
 * consent was already given on an earlier launch, an automatic login from stored credentials also
 * runs alongside it. Every subscription is collected in disposables, and the timer in a field, so
 * both can be torn down in onDestroy.
 */
package com.hikvision.park.splash;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cloud.api.CloudApiClient;
import com.cloud.api.UserSession;
import com.cloud.api.bean.AppUpdateInfo;
import com.cloud.api.bean.UserInfo;
import com.cloud.api.exception.ApiException;
import com.cloud.api.exception.NetworkUnavailableException;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.DeviceUtils;
import com.hikvision.common.util.KeyStoreUtil;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.AppInitializer;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.common.dialog.AgreementDialog;
import com.hikvision.park.common.dialog.AppUpdateDialog;
import com.hikvision.park.common.third.jpush.PushManager;
import com.hikvision.park.datong.R;
import com.hikvision.park.guide.GuideActivity;
import com.hikvision.park.main.MainActivity;
import com.hikvision.park.upgrade.AppUpdateChecker;
import com.hikvision.park.upgrade.UpgradeService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity {

    /**
     * 启动页等待时长(ms)
     */
    private final static long WAIT_TIME = 1000;

    /**
     * Each network subscription is handed to this object's add method, and onDestroy calls its
     * dispose method.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private CloudApiClient cloudClient;

    /**
     * Holds only the pending navigation, so a repeat call to navigateToMain or onDestroy can
     * cancel it.
     */
    private Timer timer;

    /**
     * Stored consent version, read in initView. A value of 0 means consent has never been given,
     * which both skips auto-login and forces the agreement dialog.
     */
    private int privacyVersion;

    /**
     * Picks a log message by exception type (the server message for an API error, a fixed string
     * otherwise), then logs the throwable itself for its stack trace.
     */
    private void handleError(Throwable e) {
        if (e instanceof ApiException) {
            PLog.e(((ApiException) e).getMsg());
        } else if (e instanceof NetworkUnavailableException) {
            PLog.e(getString(R.string.network_not_connected));
        } else {
            PLog.e(getString(R.string.server_or_network_error));
        }
        PLog.e(e);
    }

    /**
     * 本地保存了账号密码时再次启动自动登录
     */
    private void autoLogin() {
        UserInfo oldUserInfo = userSession.getUserInfo();
        if (oldUserInfo != null) {
            PLog.i("user info not null, no need to login");
            PushManager.setAliasAndTags(getApplicationContext(), oldUserInfo.getUserId(), oldUserInfo.getTags());
            return;
        }
        // The stored password is kept encrypted and is decrypted through the key store before use.
        // If either the phone or the decrypted password comes back empty, no login is attempted.
        String phone = (String) SPUtils.get(this, "PHONE_NUM", "");
        String password = (String) SPUtils.get(this, "LOGIN_PWD", "");
        password = KeyStoreUtil.getInstance().decryptString(password, this);
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {
            int passwordType = (int) SPUtils.get(this, "PWD_TYPE", 1);
            String deviceId = DeviceUtils.getDeviceId(getApplicationContext());
            String cityCode = UserSession.getInstance(getApplicationContext()).getLocateCity();
            String deviceName = DeviceUtils.getPhoneBrand() + " " + DeviceUtils.getPhoneModel();
            // A copy is needed because password was reassigned above, and the lambda can only
            // capture an effectively final variable.
            String finalPassword = password;
            disposables.add(cloudClient.loginByAccount(
                    phone, password, passwordType, cityCode, 1, deviceId, deviceName)
                    .subscribe(loginInfo -> {
                        // 设置登录信息到本地
                        UserInfo userInfo = loginInfo.getUserInfo();
                        // The login response does not carry these values, so the local ones are
                        // written onto the user info before the session is saved.
                        userInfo.setPassword(finalPassword);
                        userInfo.setPasswordType(passwordType);
                        userInfo.setUserType(1);
                        UserSession.getInstance(getApplicationContext()).saveLogin(loginInfo);
                        // 推送别名和tag
                        PushManager.setAliasAndTags(getApplicationContext(), userInfo.getUserId(), userInfo.getTags());
                    }, throwable -> {
                        if ((throwable instanceof ApiException)) {
                            int code = ((ApiException) throwable).getCode();
                            // Only these two API error codes clear the local login. Other failures
                            // keep the stored state and are just logged.
                            if ((code == 10008) ||
                                    (code == 10009)) {
                                // 特定错误码下主动退出登录
                                userSession.logout();
                            }
                        }
                        handleError(throwable);
                    }));
        }
    }

    private void logAppInfo() {
        PLog.i("app start, version code:[10003], version name:[1.0.3], build time:[202203111504], baseline version:[V1.3.8]");
    }

    /**
     * Agreeing stores the server's version, so the dialog is not shown again until the server
     * raises it. Only then are the SDKs initialised and the update check started. Declining closes
     * the app.
     */
    private void showAgreement(int configVersion) {
        AgreementDialog dialog = new AgreementDialog(isAgree -> {
            if (isAgree) {
                SPUtils.put(this, "PRIVACY_POLICY_VERSION", configVersion);
                AppInitializer.initSdks(getApplicationContext());
                checkUpdate();
            } else {
                finish();
            }
        });
        dialog.show(getSupportFragmentManager(), null);
    }

    /**
     * 显示隐私协议、同意授权
     */
    private void checkAgreement(int configVersion) {
        // Example: a stored version of 2 with a server version of 3 shows the dialog, while 3
        // against 3 goes straight to the update check. When the config fetch fails, 0 is passed,
        // so only a user who has never agreed sees the dialog.
        if ((privacyVersion == 0) || (privacyVersion < configVersion)) {
            showAgreement(configVersion);
        } else {
            checkUpdate();
        }
    }

    private void showUpdateDialog(AppUpdateInfo updateInfo) {
        AppUpdateDialog updateDialog = new AppUpdateDialog();
        Bundle args = new Bundle();
        args.putSerializable("update_info", updateInfo);
        updateDialog.setArguments(args);
        // The four outcomes are these. Accepting a forced update starts the download and stays
        // here. Accepting an optional one starts the download and continues to main. Refusing a
        // forced one closes the app. Refusing an optional one continues to main.
        updateDialog.setChooseListener(ok -> {
            if (ok) {
                UpgradeService.start(this, updateInfo);
                // 强制更新时不进入首页
                if (updateInfo.getIsForce() == 1) {
                    return;
                }
            } else {
                if (updateInfo.getIsForce() == 1) {
                    finish();
                    return;
                }
            }
            navigateToMain();
        });
        updateDialog.show(getSupportFragmentManager(), null);
    }

    private void checkUpdate() {
        // An empty channel is passed on when no channel has been stored.
        String channel = (String) SPUtils.get(this, "branch_sign", "");
        disposables.add(AppUpdateChecker.checkUpdate(this, channel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(updateInfo -> {
                    if (updateInfo.isNeedUpdate()) {
                        showUpdateDialog(updateInfo);
                    } else {
                        navigateToMain();
                    }
                }, throwable -> {
                    handleError(throwable);
                    // A failed update check must not block start-up, so the flow still continues
                    // to the main screen.
                    navigateToMain();
                }));
    }

    private void fetchConfig() {
        disposables.add(cloudClient.getAppConfig()
                .subscribe(appConfigInfo -> {
                    // The config is stored in the session before the consent check, so later
                    // screens can read it.
                    UserSession.getInstance(this).setAppConfigInfo(appConfigInfo);
                    checkAgreement(appConfigInfo.getPrivacyVersion());
                }, throwable -> {
                    handleError(throwable);
                    checkAgreement(0);
                }));
    }

    /**
     * 延迟启动页等待时长后，跳转至首页
     */
    private void navigateToMain() {
        // Cancelling first leaves at most one pending jump, so two paths reaching here cannot open
        // the main screen twice.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                List<Intent> intentList = new ArrayList<>();
                Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentList.add(mainIntent);
                // A guide version other than "1", including the empty default, means the guide has
                // not been seen for this version.
                String existGuideVersion = (String) SPUtils.get(getApplicationContext(), "GUIDE_VERSION", "");
                if (!TextUtils.equals(existGuideVersion, "1")) {
                    Intent guideIntent = new Intent(SplashActivity.this, GuideActivity.class);
                    intentList.add(guideIntent);
                }
                // startActivities puts the last intent on top, so the guide is shown first with
                // the main screen beneath it for when the guide is left.
                Intent[] intents = intentList.toArray(new Intent[0]);
                startActivities(intents);
                finish();
            }
        }, WAIT_TIME);
    }

    @Override
    protected void initView() {
        cloudClient = CloudApiClient.getInstance(this);
        // Cleared on every launch, so that tip flag never carries over from one run to the next.
        SPUtils.remove(this, "NOTIFICATION_ENABLE_TIP_CLOSE_FLAG");
        privacyVersion = (int) SPUtils.get(this, "PRIVACY_POLICY_VERSION", 0);
        // 已同意过隐私协议时尝试自动登录
        if (privacyVersion > 0) {
            autoLogin();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing here stops login, config and update callbacks from acting on a destroyed
        // activity. Cancelling the timer stops a later jump to main.
        disposables.dispose();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void initListener() {
        logAppInfo();
        // Starts the chain that ends in navigateToMain. checkAgreement relies on privacyVersion,
        // which is set in initView.
        fetchConfig();
    }
}
