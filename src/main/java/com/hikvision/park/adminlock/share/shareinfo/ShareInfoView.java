package com.hikvision.park.adminlock.share.shareinfo;

import com.cloud.api.bean.HikLockBeneficiaryShareInfo;

/**
 * Callbacks the presenter uses to update the share info screen.
 */
public interface ShareInfoView {

    /**
     * 显示分享信息
     * @param shareInfo 分享信息
     */
    void showShareInfo(HikLockBeneficiaryShareInfo shareInfo);

    /**
     * 显示删除成功
     */
    void showDeleteSuccess();


    /**
     * 设置title布局可见
     * @param visible 是否可见
     */
    void setTitleLayoutVisible(boolean visible);
}
