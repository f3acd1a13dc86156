/*
 * Holds the logic behind the share setting screen: it picks the shown state from the lock, fetches
 * and caches the server configuration, validates and saves changes, and tells the view what to
 * show. Share states use 1 for on and 2 for off. Its own shareEnabled flag tracks the last state
 * known from the server and is compared with each saved state to choose between the share code
 * page and a success message.
 */
package com.hikvision.park.adminlock.share.sharesetting;

import android.text.TextUtils;

import com.cloud.api.bean.BaseBean;
import com.cloud.api.bean.HikLock;
import com.cloud.api.bean.HikLockConfigureInfo;
import com.hikvision.common.logging.PLog;
import com.hikvision.park.common.base.BasePresenter;

/**
 * 分享设置Presenter.
 */
public class ShareSettingPresenter extends BasePresenter<ShareSettingView> {

    private HikLockConfigureInfo configureInfo;
    private HikLock hikLock;
    private boolean shareEnabled = false;

    private void applyConfigureInfo(HikLockConfigureInfo configureInfo) {
        // A null state is only logged and counts as off, without updating the view.
        if (configureInfo.getShareState() == null) {
            PLog.e("lock share state is null!");
        } else if (configureInfo.getShareState() == 1) {
            getAttachedView().showShareEnabled(configureInfo);
            shareEnabled = true;
            return;
        } else {
            getAttachedView().showShareDisabled();
        }
        shareEnabled = false;
    }

    public void onShareStateChanged(boolean stateChanged) {
        if (stateChanged) {
            getAttachedView().submitShareEnabled();
        } else {
            getAttachedView().showCloseShareConfirm();
        }
    }

    public void saveShareConfig(final boolean shareState, final String shareLimit, final String
            endValidDate, String lockCode) {
        // Checks apply only when enabling; disabling may send an empty limit, which becomes null
        // in the request.
        if (shareState) {
            if (TextUtils.isEmpty
                    (endValidDate)) {
                getAttachedView().showEndValidDateNullError();
                return;
            }
            if (TextUtils.isEmpty(shareLimit)) {
                getAttachedView().showShareLimitNullError();
                return;
            }
        }

        requestSimple(apiClient.setLockShareConfiguration(lockCode, TextUtils.isEmpty(shareLimit) ? null : Integer
                .valueOf(Integer.parseInt(shareLimit)), shareState ? 1 : 2, endValidDate), (BaseBean baseBean) -> {
            // Updating the lock and clearing the cache make the next loadShareState take the
            // matching branch and fetch fresh data instead of the old configuration.
            hikLock.setShareState(shareState ? 1 : 2);
            this.configureInfo = null;
            HikLockConfigureInfo configureInfo = new HikLockConfigureInfo();
            // An empty shareLimit, which can happen when disabling, is stored as null.
            configureInfo.setShareLimit(TextUtils.isEmpty(shareLimit) ? null : Integer.valueOf(shareLimit));
            configureInfo.setEndValidDate(endValidDate);
            getAttachedView().refreshShareState(shareState, configureInfo);
            // Example: stored off and saved on gives true && true, so the share code page opens;
            // stored on and saved on with a new date gives the toast, as does any disable.
            if (shareEnabled != shareState && shareState) {
                //本地关闭，服务器器开启才跳到分享码界面。本地开启，服务器关闭，不跳出分享码，只提示配置成功
                getAttachedView().navigateToShareCode();
            } else {
                getAttachedView().showSaveSuccess();

            }
            shareEnabled = shareState;
        });
    }

    public void loadShareState(HikLock hikLock) {
        this.hikLock = hikLock;

        // Null or 2 means off and needs no request.
        if (hikLock.getShareState() == null || hikLock.getShareState() == 2) {
            getAttachedView().showShareDisabled();
            shareEnabled = false;
        } else {
            // The configuration is fetched once and cached; later resumes reuse it until a save
            // clears the cache.
            if (configureInfo != null) {
                applyConfigureInfo(configureInfo);
            } else {
                requestSimple(apiClient.getLockShareConfiguration(hikLock.getLockCode()), configureInfo -> {
                    this.configureInfo = configureInfo;
                    applyConfigureInfo(configureInfo);
                });
            }
        }
    }

}
