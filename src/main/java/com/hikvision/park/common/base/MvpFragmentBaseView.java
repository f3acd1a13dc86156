/*
 * Fragment implementation of the presenter callbacks, showing toasts through ToastUtils, a single
 * tracked loading dialog, a tip dialog and the login screen; every method uses the host activity
 * from getActivity.
 */
package com.hikvision.park.common.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.dialog.LoadingDialog;
import com.hikvision.park.common.dialog.TipDialog;
import com.hikvision.park.datong.R;
import com.hikvision.park.loginregister.login.LoginActivity;

/**
 * 基础MVP模式下的Fragment View的实现
 */
public class MvpFragmentBaseView extends Fragment implements BaseView {

    /**
     * Holds the most recent loading dialog; it stays null until showLoading first runs, which
     * dismissLoading checks for.
     */
    private LoadingDialog loadingDialog = null;

    @Override
    public void showLoginExpired() {
        ToastUtils.showShortToast(getActivity(), R.string.login_expire, false);
    }

    @Override
    public void dismissLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    @Override
    public void navigateToLogin() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    @Override
    public void showSuccessToast(String msg) {
        ToastUtils.showShortToast(getActivity(), msg, true);
    }

    @Override
    public void showLoading() {
        // Dismisses any dialog still showing before replacing the reference, so repeated calls
        // never leave an untracked dialog on screen.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = LoadingDialog.showLoading(getActivity(), "", true);
    }

    @Override
    public void showErrorToast(String msg) {
        ToastUtils.showShortToast(getActivity(), msg, false);
    }

    @Override
    public void showServerError() {
        ToastUtils.showShortToast(getActivity(), R.string.server_or_network_error, false);
    }

    @Override
    public void showNetworkError() {
        ToastUtils.showShortToast(getActivity(), R.string.network_not_connected, false);
    }

    @Override
    public void showTipDialog(String content) {
        // Passes title, content and button text through the argument bundle; the title is left
        // empty and the dialog is added to the child fragment manager without a tag.
        TipDialog tipDialog = new TipDialog();
        Bundle args = new Bundle();
        args.putString("tip_title", "");
        args.putString("tip_content", content);
        args.putString("button_text", getString(com.hikvision.common.R.string.confirm));
        tipDialog.setArguments(args);
        tipDialog.show(getChildFragmentManager(), null);
    }
}
