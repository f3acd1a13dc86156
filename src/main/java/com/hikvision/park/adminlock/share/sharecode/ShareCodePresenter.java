/*
 * Fetches or resets a lock's share code and routes the result to the view.
 */
package com.hikvision.park.adminlock.share.sharecode;

import android.text.TextUtils;

import com.hikvision.park.common.base.BasePresenter;

public class ShareCodePresenter extends BasePresenter<ShareCodeView> {

    /**
     * 获取或重置分享码
     *
     * @param lockCode 门锁唯一code
     * @param reset    是否重置分享码
     */
    public void requestShareCode(String lockCode, boolean reset) {
        requestSimple(apiClient.getLockShareCode(lockCode, reset ? 1 : 0), shareCodeInfo -> {
            // A null result, or one with an empty share code, counts as empty, so showShareCode is
            // only called with info that has a code.
            if (shareCodeInfo != null && !TextUtils.isEmpty(shareCodeInfo.getShareCode())) {
                getView().showShareCode(shareCodeInfo);
            } else {
                getView().showShareCodeEmpty();
            }
        });
    }
}
