package com.hikvision.park.loginregister.login;

import com.hikvision.park.common.base.BaseView;

/**
 * View of login
 */
public interface LoginView extends BaseView {

    /**
     * 第三方账号尚未绑定手机号，切换到绑定手机号
     */
    void switchToBindPhone();

    /**
     * 首次登录，跳转到绑定车牌
     */
    void goToPlateBinding();

    void onLoginSuccess();

    void showPhoneUnregistered(String phone);

    void showInvalidPhoneNum();

    void showVerificationCodeSent();

    /**
     * start count down when verification code send
     */
    void startCountDown();

    void showAppNotInstalled(int authType);

    void showAuthLoginFailed();

}
