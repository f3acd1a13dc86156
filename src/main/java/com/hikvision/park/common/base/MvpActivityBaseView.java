/*
 * Implements BaseView for activities with feedback helpers. It keeps one loading dialog at a time
 * and shows toasts for success, errors, expired login, server failures and network failures. It
 * also opens the login screen and shows a tip dialog.
 */
package com.hikvision.park.common.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.dialog.LoadingDialog;
import com.hikvision.park.common.dialog.TipDialog;
import com.hikvision.park.datong.R;
import com.hikvision.park.loginregister.login.LoginActivity;

/**
 * @ClassName: MvpActivityBaseView
 */
public class MvpActivityBaseView extends AppCompatActivity implements BaseView {
    /**
     * Holds the last dialog shown; dismissLoading closes it but keeps the reference, and
     * showLoading closes it before opening a new one.
     */
    private LoadingDialog loadingDialog = null;

    @Override
    public void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Always cancelable, with an empty message.
        loadingDialog = LoadingDialog.showLoading(this, "", true);
    }

    @Override
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    @Override
    public void navigateToLogin() {
        // Opens LoginActivity without a request code, so no login result comes back to this
        // activity.
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void showSuccessToast(String message) {
        ToastUtils.showShortToast(this, message, true);
    }

    @Override
    public void showErrorToast(String message) {
        ToastUtils.showShortToast(this, message, false);
    }

    @Override
    public void showLoginExpired() {
        ToastUtils.showShortToast(this, R.string.login_expire, false);
    }

    @Override
    public void showServerError() {
        ToastUtils.showShortToast(this, R.string.server_or_network_error, false);
    }

    @Override
    public void showNetworkError() {
        ToastUtils.showShortToast(this, R.string.network_not_connected, false);
    }

    @Override
    public void showTipDialog(String content) {
        // Shown with an empty title, the given content and the common confirm text as the button
        // label, under no fragment tag.
        TipDialog tipDialog = new TipDialog();
        Bundle bundle = new Bundle();
        bundle.putString("tip_title", "");
        bundle.putString("tip_content", content);
        bundle.putString("button_text", getString(com.hikvision.common.R.string.confirm));
        tipDialog.setArguments(bundle);
        tipDialog.show(getSupportFragmentManager(), null);
    }

}
