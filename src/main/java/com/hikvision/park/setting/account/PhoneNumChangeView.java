/*
 * Callbacks PhoneNumChangePresenter uses to drive the change-phone screen.
 */
package com.hikvision.park.setting.account;

interface PhoneNumChangeView {
    void onPhoneChangeSuccess();

    void startCountdown();

    void onCodeSent();

    void showPhoneIncorrect();
}
