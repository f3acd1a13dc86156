/*
 * Feedback and navigation callbacks that BasePresenter invokes on its attached view for loading,
 * request results, error kinds and login expiry.
 */
package com.hikvision.park.common.base;

/**
 * MVP模式中View的通用接口
 */
public interface BaseView {

    void showLoginExpired();

    void dismissLoading();

    void navigateToLogin();

    void showSuccessToast(String msg);

    void showLoading();

    void showErrorToast(String msg);

    void showServerError();

    void showNetworkError();

    void showTipDialog(String content);

}
