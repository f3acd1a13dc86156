/*
 * Runs the registration flow for RegisterView. checkPhoneRegistered sends an SMS code only for an
 * unregistered number. registerAccount validates the password locally, hashes it with MD5 and
 * submits the phone, hash and code. When that succeeds, register logs in with the same hash, saves
 * the session and the encrypted credentials, sets push tags, and navigates.
 */
package com.hikvision.park.loginregister.register;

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
 * Presenter of register
 */
public class RegisterPresenter extends BasePresenter<RegisterView> {

    private void sendVerificationCode(String phone) {
        requestSimple(apiClient.getVerificationCode(phone),
                baseBean -> {
                    getAttachedView().showVerificationCodeSent();
                    getAttachedView().startCountDown();
                });
    }
    
    /**
     * Runs right after the register API call succeeds, logging in with the same phone and hash. It
     * marks the user as having a password of type 1 and stores the hash encrypted as LOGIN_PWD.
     */
    private void register(String account, String pwdMd5) {
        UserSession userSession = UserSession.getInstance(getContext());
        String city = userSession.getLocateCity();
        requestSimple(
                apiClient.loginByAccount(account, pwdMd5,
                        1, city,
                        1, DeviceUtils.getDeviceId(getContext()),
                        DeviceUtils.getPhoneBrand() + " " + DeviceUtils.getPhoneModel()),
                loginInfo -> {
                    UserInfo userInfo = loginInfo.getUserInfo();
                    userInfo.setPassword(pwdMd5);
                    userInfo.setUserType(1);
                    userInfo.setHasSetPassword(1);
                    userInfo.setPasswordType(1);

                    userSession.saveLogin(loginInfo);

                    SPUtils.put(getContext(), "PHONE_NUM", account);
                    SPUtils.put(getContext(), "LOGIN_PWD",
                            KeyStoreUtil.getInstance().encryptString(pwdMd5, getContext()));
                    SPUtils.put(getContext(), "PWD_TYPE", 1);

                    if (!offline) {
                        PushManager.setAliasAndTags(getContext(), userInfo.getUserId(), userInfo.getTags());
                    }

                    // Plate binding is started before onRegisterSuccess finishes the register
                    // screen.
                    if (userInfo.isFirstLogin()) {
                        getAttachedView().navigateToPlateBinding();
                    }
                    getAttachedView().onRegisterSuccess();
                });
    }
    
    /**
     * A registered number opens the dialog instead of sending a code.
     */
    public void checkPhoneRegistered(String phone) {
        requestSimple(apiClient.getRegisteredState(phone),
                registeredState -> {
                    if (!registeredState.isRegistered()) {
                        sendVerificationCode(phone);
                    } else {
                        getAttachedView().showPhoneRegistered(phone);
                    }
                });
    }

    /**
     * A password that fails the local check produces the view's message, and no request is sent.
     * Otherwise only the MD5 digest leaves the device.
     */
    public void registerAccount(String phone, String password, String verificationCode) {
        if (!InspectionUtils.isPasswordQualified(password)) {
            getAttachedView().showPasswordIllegal();
            return;
        }
        String pwdMd5 = MD5Utils.getMD5(password);
        requestSimple(apiClient.register(phone, pwdMd5, verificationCode),
                baseBean -> register(phone, pwdMd5));
    }
    
}
