/*
 * Loads a lock's share info and deletes people it is shared with, reloading after each deletion.
 */
package com.hikvision.park.adminlock.share.shareinfo;

import com.hikvision.park.common.base.BasePresenter;

public class ShareInfoPresenter extends BasePresenter<ShareInfoView> {

    /**
     * Lock code from the last loadShareInfo call. deleteBeneficiary reloads with it, so a load
     * must come before any delete.
     */
    private String lockCode;

    /**
     * 删除被分享人
     *
     * @param lockcode      对应lockcode
     * @param beneficiaryId 被分享人id
     */
    public void deleteBeneficiary(String lockcode, Integer beneficiaryId) {
        requestSimple(apiClient.deleteLockBeneficiary(lockcode, beneficiaryId), baseBean -> {
            getView().showDeleteSuccess();
            loadShareInfo(lockCode);
        });
    }

    /**
     * 获取分享信息
     *
     * @param lockCode 门锁唯一code
     */
    public void loadShareInfo(String lockCode) {
        this.lockCode = lockCode;
        requestSimple(apiClient.getLockShareInfo(lockCode), shareInfo -> {
            getView().showShareInfo(shareInfo);
            // The header shows only when the list is non-null and has at least one entry.
            getView().setTitleLayoutVisible(shareInfo.getList() != null && shareInfo.getList().size() > 0);
        });
    }
}
