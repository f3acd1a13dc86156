/*
 * Callbacks the register presenter uses to drive the screen: countdown, toasts, the
 * already-registered dialog and navigation.
 */
package com.hikvision.park.loginregister.register;

public interface RegisterView {

    void startCountDown();
    
    void showVerificationCodeSent();

    void onRegisterSuccess();

    void showPasswordIllegal();

    void navigateToPlateBinding();

    void showPhoneRegistered(String phone);

}
