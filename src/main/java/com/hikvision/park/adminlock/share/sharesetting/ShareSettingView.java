/*
 * Callbacks the presenter uses to drive the screen: show on or off state, refresh saved values,
 * report empty fields or success, confirm closing, open share code.
 */
package com.hikvision.park.adminlock.share.sharesetting;

import com.cloud.api.bean.HikLockConfigureInfo;

/**
 * 分享设置页面视图.
 */
public interface ShareSettingView {

    void showEndValidDateNullError();

    void showShareEnabled(HikLockConfigureInfo configureInfo);

    void showSaveSuccess();

    void showCloseShareConfirm();

    void showShareLimitNullError();

    void showShareDisabled();

    void refreshShareState(boolean shareEnabled, HikLockConfigureInfo info);

    void submitShareEnabled();

    void navigateToShareCode();
}
