/*
 * Validates a password change and sends it to the server. Empty input, and any new password that
 * fails InspectionUtils.isPasswordQualified, stop early with a view message. Otherwise both
 * passwords are MD5-hashed and sent through apiClient.changePassword, and on success the new hash
 * is saved locally before the view is told.
 */
package com.hikvision.park.setting.account;

import android.text.TextUtils;

import com.hikvision.common.logging.PLog;
import com.hikvision.common.util.InspectionUtils;
import com.hikvision.common.util.MD5Utils;
import com.hikvision.park.common.base.BasePresenter;

/**
 * 修改密码Presenter
 */
public class PasswordChangePresenter extends BasePresenter<PasswordChangeView> {

    /**
     * 密码修改
     *
     * @param originalPassword 原密码
     * @param newPassword      新密码
     */
    public void changePassword(String originalPassword, String newPassword) {
        if (TextUtils.isEmpty(originalPassword) || TextUtils.isEmpty(newPassword)) {
            PLog.w("Password is empty");
            getAttachedView().showFillIncomplete();
        } else {
            final String originalCiphertext = MD5Utils.getMD5(originalPassword);
            final String newCiphertext = MD5Utils.getMD5(newPassword);
            // Only the new password is checked against the rule; the original is sent as typed,
            // once hashed.
            if (!InspectionUtils.isPasswordQualified(newPassword)) {
                PLog.w("Password is illegal");
                getAttachedView().showPasswordIllegal();
                return;
            }
            requestSimple(apiClient.changePassword(originalCiphertext, newCiphertext), bean -> {
                // Stores the hash, not the plain text, as the saved password.
                accountManager.savePassword(newCiphertext);
                getAttachedView().onChangeSuccess();
            });
        }
    }
}
