/*
 * Validates phone input and calls the server for the change-phone flow. Both entry points reject a
 * number that fails InspectionUtils.isPhoneNum with showPhoneIncorrect before any request. A sent
 * code triggers the success toast and the view's countdown. A successful change saves the number
 * in the account manager and in shared preferences under PHONE_NUM, then tells the view.
 */
package com.hikvision.park.setting.account;

import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.InspectionUtils;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.base.BasePresenter;

/**
 * 修改手机号presenter
 */
public class PhoneNumChangePresenter extends BasePresenter<PhoneNumChangeView> {

    /**
     * 手机号码修改
     *
     * @param phoneNum         手机号码
     * @param verificationCode 验证码
     */
    public void changePhoneNum(final String phoneNum, String verificationCode) {
        if (!InspectionUtils.isPhoneNum(phoneNum)) {
            getAttachedView().showPhoneIncorrect();
            PLog.w("Phone num incorrect");
            return;
        }
        // The verification code is not checked here and goes into the request as typed.
        requestSimple(apiClient.changePhone(phoneNum, verificationCode), bean -> {
            accountManager.savePhoneNum(phoneNum);
            SPUtils.put(getContext(), "PHONE_NUM", phoneNum);
            getAttachedView().onPhoneChangeSuccess();
        });

    }

    /**
     * 请求验证码
     *
     * @param phoneNum 手机号码
     */
    public void requestVerificationCode(String phoneNum) {
        if (!InspectionUtils.isPhoneNum(phoneNum)) {
            getAttachedView().showPhoneIncorrect();
            PLog.w("Phone num incorrect");
            return;
        }
        requestSimple(apiClient.getVerificationCode(phoneNum), bean -> {
            // The countdown starts only in this success callback, not when the request is sent.
            getAttachedView().onCodeSent();
            getAttachedView().startCountdown();
        });
    }

}
