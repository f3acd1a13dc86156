/*
 * Callbacks PasswordChangePresenter uses to report results to the change-password screen.
 */
package com.hikvision.park.setting.account;

interface PasswordChangeView {
    void showFillIncomplete();

    void onChangeSuccess();

    void showPasswordIllegal();
}
