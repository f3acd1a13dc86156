/*
 * Runs the server side of password setting and recovery for RetrievePasswordView, with each step
 * calling back into the view to trigger the next. A code request first checks that the phone is
 * registered and only then asks for a code. The submit path goes from a local password check to
 * code verification, then a reset with the MD5 hash, then a login with that same hash whose result
 * is stored in the session and preferences.
 */
package com.hikvision.park.loginregister.retrieve;

import com.cloud.api.CloudApiClient;
import com.cloud.api.bean.UserInfo;
import com.cloud.api.UserSession;
import com.hikvision.common.util.DeviceUtils;
import com.hikvision.common.util.InspectionUtils;
import com.hikvision.common.util.KeyStoreUtil;
import com.hikvision.common.util.MD5Utils;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.third.jpush.PushManager;

/**
 * Presenter for RetrievePasswordView
 */
public class RetrievePasswordPresenter extends BasePresenter<RetrievePasswordView> {

    private void performLogin(String phoneNum, String pwdHash) {
        // Logs in with the new hash and the located city, sending the device id and a "brand
        // model" string built from DeviceUtils.
        String cityId = UserSession.getInstance(getContext())
                .getLocateCity();
        CloudApiClient apiClient = this.apiClient;
        requestSimple(apiClient.loginByAccount(phoneNum, pwdHash,
                1, cityId, 1,
                DeviceUtils.getDeviceId(getContext()), DeviceUtils.getPhoneBrand() + " " + DeviceUtils.getPhoneModel()),
                loginInfo -> {
                    UserInfo userInfo = loginInfo.getUserInfo();
                    // The stored user info holds the hash rather than the plaintext and is marked
                    // as having a password.
                    userInfo.setPassword(pwdHash);
                    userInfo.setUserType(1);
                    userInfo.setHasSetPassword(1);
                    userInfo.setPasswordType(1);
                    // save user info
                    UserSession.getInstance(getContext()).saveLogin(loginInfo);
                    // The phone number, the encrypted hash and the password type go to preferences
                    // after the session is saved, so later logins can reuse them.
                    SPUtils.put(getContext(), "PHONE_NUM", phoneNum);
                    // Encrypt pwdHash
                    String pwdHashSecure = KeyStoreUtil.getInstance().encryptString(pwdHash, getContext());
                    SPUtils.put(getContext(), "LOGIN_PWD", pwdHashSecure);
                    SPUtils.put(getContext(), "PWD_TYPE", 1);
                    // Push alias and tags are set only when the presenter is not offline.
                    if (!offline) {
                        PushManager.setAliasAndTags(getContext(), userInfo.getUserId(),
                                userInfo.getTags());
                    }
                    // The view is told last, after everything is stored, because onResetSuccess
                    // closes the screen.
                    getAttachedView().onResetSuccess();
                });
    }

    /**
     * Sets the MD5 hash of the new password, then logs in with it.
     * @param phoneNum phone number
     * @param password the pwd
     */
    public void resetPassword(String phoneNum, String password) {
        String pwdHash = MD5Utils.getMD5(password);
        // The same hash is used for the reset and the login that follows; the reset response
        // itself is not read.
        requestSimple(apiClient.resetPassword(phoneNum, pwdHash), loginInfo -> performLogin(phoneNum, pwdHash));
    }

    public void verifyCode(String phoneNum, String code) {
        requestSimple(apiClient.submitVerificationCode(phoneNum, code), baseBean -> {
            getAttachedView().submitNewPassword();
        });
    }

    public void checkPassword(String passwordPlain) {
        // This is the only password check in the presenter; the length rules live in the
        // activity's isFormValid.
        boolean isQualified = InspectionUtils.isPasswordQualified(passwordPlain);
        if (!isQualified) {
            getAttachedView().showPasswordIllegal();
        } else {
            getAttachedView().onPasswordQualified();
        }
    }

    public void sendCode (String phone) {
        requestSimple(apiClient.getVerificationCode(phone), baseBean -> {
            getAttachedView().onSendCodeSuccess();
            // The countdown starts only after the code request succeeds, so a failed request
            // leaves the button usable.
            getAttachedView().startCountDown();
        });
    }

    public void checkPhoneAndSendCode(final String phone) {
        requestSimple(apiClient.getRegisteredState(phone), registeredState -> {
            // Unregistered numbers get no code; the view offers registration instead.
            if (registeredState.isRegistered()) {
                sendCode(phone);
            } else {
                getAttachedView().showUnregisteredDialog(phone);
            }
        });
    }
}
