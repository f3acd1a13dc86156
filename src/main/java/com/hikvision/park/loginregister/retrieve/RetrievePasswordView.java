package com.hikvision.park.loginregister.retrieve;

/**
 * The interface of RetrievePasswordActivity
 */
public interface  RetrievePasswordView {

    /**
     * start count down when verification code send
     */
    void startCountDown();

    void onSendCodeSuccess();

    void onResetSuccess();

    void showUnregisteredDialog(String phone);

    void showPasswordIllegal();

    void onPasswordQualified();

    void submitNewPassword();

}
