/*
 * Runs user login for the login screen in three ways: account password, phone plus SMS code, and
 * third-party (WeChat) authorization. Each path sends one request through apiClient; on success it
 * saves the login to UserSession, writes the phone number and the KeyStore-encrypted password to
 * SharedPreferences, then calls onLoginSuccess to register push tags and tell the view. The
 * third-party path goes loginByAuthType, then ShareHelper.authorize, then authListener.onComplete,
 * which stores the parsed profile in authInfo and posts a delayed message that the handler turns
 * into loginWithThirdParty. If that login fails with code 10009, the view switches to phone
 * binding, and a later loginByAuthType call with a phone and code reuses the same authInfo.
 */
package com.hikvision.park.loginregister.login;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.jiguang.share.android.api.AuthListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.model.AccessTokenInfo;
import cn.jiguang.share.android.model.BaseResponseInfo;
import cn.jiguang.share.android.model.UserInfo;
import cn.jiguang.share.wechat.Wechat;

import com.cloud.api.RetrofitClient;
import com.cloud.api.UserSession;
import com.cloud.api.exception.ApiException;
import com.google.gson.Gson;
import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.DeviceUtils;
import com.hikvision.common.util.InspectionUtils;
import com.hikvision.common.util.KeyStoreUtil;
import com.hikvision.common.util.MD5Utils;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.bean.UserProfile;
import com.hikvision.park.common.bean.WeChatUserProfile;
import com.hikvision.park.common.platform.share.ShareHelper;
import com.hikvision.park.common.third.jpush.PushManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Presenter: login
 */
public class LoginPresenter extends BasePresenter<LoginView> {

    /**
     * Profile parsed from the last authorization. It is shared between authListener, the handler
     * and loginByAuthType, and loginByAuthType sets it to null before each new authorization.
     */
    private UserProfile authInfo;

    /**
     * Message 100 carries the auth type in arg1 and starts the third-party login with no phone or
     * code. A Handler built with no Looper runs on the thread that created the presenter.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                loginWithThirdParty(msg.arg1, authInfo, null, null);
            }
        }
    };

    /**
     * Returns "" for a null profile or any profile that is not a WeChatUserProfile, so callers
     * treat both cases as "no auth id".
     */
    private String getAuthId(UserProfile authInfo) {
        String authId = "";
        if (authInfo instanceof WeChatUserProfile) {
            authId = ((WeChatUserProfile) authInfo).getAuthId();
        }
        return authId;
    }

    /**
     * Only auth type 1 is checked against the installed WeChat app. Every other type returns
     * false, which makes loginByAuthType show the app-not-installed message.
     */
    private boolean isWechatInstalled(int authType) {
        boolean isInstalled = false;
        if (authType == 1) {
            IWXAPI iwxapi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");
            isInstalled = iwxapi.isWXAppInstalled();
        }
        return isInstalled;
    }

    /**
     * phone and authCode are null on the first attempt, which comes from the handler. They are
     * non-null on the bind attempt, which comes from loginByAuthType. authInfo must be non-null
     * because its avatar and nickname are read without a check.
     */
    private void loginWithThirdParty(final int authType, UserProfile authInfo, String phone,
            String authCode) {
        UserSession userSession = UserSession.getInstance(getContext());
        String authId = getAuthId(authInfo);
        String city = userSession.getLocateCity();

        String avatarUrl = authInfo.getAvatarUrl();
        String nickname = authInfo.getNickName();
        String brand = DeviceUtils.getPhoneBrand() + " " + DeviceUtils.getPhoneModel();

        requestWithErrorHandler(
                apiClient.loginBySource(authType, authId, phone, authCode,
                        avatarUrl, nickname, city, 1,
                        DeviceUtils.getDeviceId(getContext()), brand),
                loginInfo -> {
                    // Third-party logins are marked as password type 2, unlike password logins,
                    // which use type 1.
                    com.cloud.api.bean.UserInfo userInfo = loginInfo.getUserInfo();
                    userInfo.setPasswordType(2);
                    userInfo.setUserType(1);

                    userSession.saveLogin(loginInfo);

                    SPUtils.put(getContext(), "PHONE_NUM", userInfo.getPhone());

                    // Only this path records AUTH_TYPE, and the stored password is the one
                    // returned by the server, not one entered by the user.
                    SPUtils.put(getContext(), "AUTH_TYPE", authType);
                    SPUtils.put(getContext(), "LOGIN_PWD",
                            KeyStoreUtil.getInstance().encryptString(userInfo.getPassword(), getContext()));

                    SPUtils.put(getContext(), "PWD_TYPE", 2);

                    onLoginSuccess(userInfo);
                }, throwable -> {
                    // Code 10009 is handled here instead of by handleError. The view moves to
                    // phone binding, and fetchUserInfo fills in authInfo's avatar and nickname
                    // (the action 8 branch of authListener) so the later bind request can send
                    // them.
                    if (throwable instanceof ApiException
                            && ((ApiException) throwable).getCode() == 10009) {
                        getAttachedView().switchToBindPhone();
                        authorizeThirdParty(authType);
                    } else {
                        handleError(throwable);
                    }
                });
    }

    /**
     * Shared success step for every login path. Push alias and tags are set only when not offline.
     * First-time users get the plate-binding screen before the general success callback.
     */
    private void onLoginSuccess(com.cloud.api.bean.UserInfo userInfo) {
        if (!offline) {
            PushManager.setAliasAndTags(getContext(), userInfo.getUserId(), userInfo.getTags());
        }
        if (userInfo.isFirstLogin()) {
            getAttachedView().goToPlateBinding();
        }
        getAttachedView().onLoginSuccess();
    }

    /**
     * The loading indicator shown here is dismissed by whichever authListener callback fires.
     */
    private void authorizeThirdParty(int authType) {
        getView().showLoading();
        ShareHelper.fetchUserInfo(authType, authListener);
    }

    /**
     * Checks registration first, so an unregistered number goes to the view's prompt and no login
     * request is sent.
     */
    protected void checkAccountAndLogin(String account, String password) {
        requestSimple(apiClient.getRegisteredState(account),
                registeredState -> {
                    if (!registeredState.isRegistered()) {
                        getAttachedView().showPhoneUnregistered(account);
                    } else {
                        loginWithPassword(account, password);
                    }
                });
    }

    /**
     * An invalid number stops here without a request. On success the view shows a toast and starts
     * the resend countdown.
     */
    public void sendVerificationCode(String phone) {
        if (!InspectionUtils.isPhoneNum(phone)) {
            getAttachedView().showInvalidPhoneNum();
            return;
        }
        requestSimple(apiClient.getVerificationCode(phone),
                baseBean -> {
                    getAttachedView().showVerificationCodeSent();
                    getAttachedView().startCountDown();
                });
    }

    /**
     * The MD5 digest, not the plain password, is sent to the server, kept on the session's
     * UserInfo and stored encrypted as LOGIN_PWD.
     */
    protected void loginWithPassword(String phone, String password) {
        String pwdMd5 = MD5Utils.getMD5(password);
        UserSession userSession = UserSession.getInstance(getContext());
        String city = userSession.getLocateCity();
        requestSimple(
                apiClient.loginByAccount(phone, pwdMd5, 1, city,
                        1, DeviceUtils.getDeviceId(getContext()),
                        DeviceUtils.getPhoneBrand() + " " + DeviceUtils.getPhoneModel()),
                loginInfo -> {
                    com.cloud.api.bean.UserInfo userInfo = loginInfo.getUserInfo();
                    userInfo.setPassword(pwdMd5);
                    userInfo.setPasswordType(1);
                    userInfo.setUserType(1);

                    userSession.saveLogin(loginInfo);

                    SPUtils.put(getContext(), "PHONE_NUM", phone);
                    SPUtils.put(getContext(), "LOGIN_PWD",
                            KeyStoreUtil.getInstance().encryptString(pwdMd5, getContext()));
                    SPUtils.put(getContext(), "PWD_TYPE", 1);

                    onLoginSuccess(userInfo);
                });
    }

    /**
     * A phone and code together with an existing authInfo mean the bind step after a 10009 error.
     * Otherwise authorization restarts from scratch.
     */
    public void loginByAuthType(int authType, String phone, String authCode) {
        if (authInfo != null && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(authCode)) {
            loginWithThirdParty(authType, authInfo, phone, authCode);
        } else {
            if (isWechatInstalled(authType)) {
                getView().showLoading();
                // Clearing the profile keeps a profile from an earlier authorization from being
                // reused if the new one fails or is cancelled.
                authInfo = null;
                ShareHelper.authorize(authType, authListener);
            } else {
                getAttachedView().showAppNotInstalled(authType);
            }
        }
    }

    /**
     * The code reaches loginWithPassword as the password argument and is MD5-hashed there before
     * it is sent.
     */
    public void loginByPhone(String phone, String authCode) {
        checkAccountAndLogin(phone, authCode);
    }

    /**
     * Uses the loginByOpenId endpoint with the phone and code, and records password type 2
     * together with the server-returned password, as the third-party path does.
     */
    public void loginWithPhoneCode(String phone, String authCode) {
        UserSession userSession = UserSession.getInstance(getContext());
        String city = userSession.getLocateCity();
        requestSimple(
                apiClient.loginByOpenId(phone, authCode, city,
                        1, DeviceUtils.getDeviceId(getContext()),
                        DeviceUtils.getPhoneBrand() + " " + DeviceUtils.getPhoneModel()),
                loginInfo -> {
                    com.cloud.api.bean.UserInfo userInfo = loginInfo.getUserInfo();
                    userInfo.setPasswordType(2);
                    userInfo.setUserType(1);

                    userSession.saveLogin(loginInfo);

                    SPUtils.put(getContext(), "PHONE_NUM", phone);
                    SPUtils.put(getContext(), "LOGIN_PWD",
                            KeyStoreUtil.getInstance().encryptString(userInfo.getPassword(), getContext()));
                    SPUtils.put(getContext(), "PWD_TYPE", 2);

                    onLoginSuccess(userInfo);
                });
    }

    private AuthListener authListener = new AuthListener() {
        @Override
        public void onComplete(Platform platform, int action, BaseResponseInfo baseResponseInfo) {
            // Callbacks can arrive after the view has detached, so each one stops early in that
            // case.
            if (getView() == null) {
                return;
            }
            getView().dismissLoading();
            // Defaults to 1 and becomes 0 only when the platform is not WeChat. In that case
            // authInfo keeps its previous value, which is null after loginByAuthType.
            int authType = 1;
            if (action == 1) {
                if (baseResponseInfo instanceof AccessTokenInfo) {
                    String responseData = ((AccessTokenInfo) baseResponseInfo).getOriginData();
                    Gson gson = RetrofitClient.createGson();
                    if (TextUtils.equals(platform.getName(), Wechat.Name)) {
                        authInfo = gson.fromJson(responseData, WeChatUserProfile.class);
                    } else {
                        authType = 0;
                    }
                    // A missing auth id ends the flow with just a log entry, and loading has
                    // already been dismissed.
                    if (TextUtils.isEmpty(getAuthId(authInfo))) {
                        PLog.e("Auth id is empty!");
                        return;
                    }
                    // For example, a WeChat token response with a non-empty id sends what=100,
                    // arg1=1, and the handler calls loginWithThirdParty(1, authInfo, null, null)
                    // about 100 ms later.
                    Message msg = Message.obtain();
                    msg.what = 100;
                    msg.arg1 = authType;
                    handler.sendMessageDelayed(msg, 100);
                }
            } else if (action == 8) {
                // This branch receives the result of fetchUserInfo and copies the avatar and
                // nickname into authInfo for the bind login.
                if (baseResponseInfo instanceof UserInfo) {
                    UserInfo userInfo = (UserInfo) baseResponseInfo;
                    authInfo.setAvatarUrl(userInfo.getImageUrl());
                    authInfo.setNickName(userInfo.getName());
                }
            }
        }

        @Override
        public void onError(Platform platform, int action, int i1, Throwable throwable) {
            if (getView() == null) {
                return;
            }
            getView().dismissLoading();
            // Only a failed action 1 shows the auth-failed message. Other failed actions just
            // dismiss loading.
            if (action == 1) {
                getAttachedView().showAuthLoginFailed();
            }
        }

        @Override
        public void onCancel(Platform platform, int action) {
            if (getView() == null) {
                return;
            }
            getView().dismissLoading();
        }
    };

    @Override
    protected void destroy() {
        super.destroy();
        // Removes a pending delayed login message so that it cannot run after the presenter is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
