/*
 * Callbacks the share code presenter uses to hand a fetched code, or the lack of one, to the
 * screen.
 */
package com.hikvision.park.adminlock.share.sharecode;

import com.cloud.api.bean.HikLockShareCodeInfo;

public interface ShareCodeView {

    /**
     * 获取到分享码
     *
     * @param shareCode 分享码信息
     */
    void showShareCode(HikLockShareCodeInfo shareCode);

    /**
     * 分享码为空
     */
    void showShareCodeEmpty();
}
