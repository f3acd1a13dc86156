/*
 * Loads and deletes the lock shown by LockDetailFragment and picks its sharing screen, sending
 * apiClient requests through requestSimple. The fetched lock is cached in a field. Its role type
 * chooses which view method displays it: 1 calls showOwnerLock, 2 calls showBeneficiaryLock, and
 * null is only logged.
 */
package com.hikvision.park.adminlock.detail;

import com.cloud.api.bean.BaseBean;
import com.cloud.api.bean.HikLock;
import com.hikvision.common.logging.PLog;
import com.hikvision.park.common.base.BasePresenter;

public class LockDetailPresenter  extends BasePresenter<LockDetailView> {
    /**
     * The last lock returned by the server. If this lock has role type 2, loadLock answers from it
     * without a request.
     */
    private HikLock lock;

    public void deleteLock(String lockCode) {
        requestSimple(apiClient.deleteLock(lockCode), new CommonCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                getAttachedView().onLockDeleted();
            }
        });
    }

    /**
     * 加载锁详情
     *
     * @param lockCode
     */
    public void loadLock(String lockCode) {
        /**
         * 已缓存的分享锁直接显示，不再请求
         */
        if (null != lock && null != lock.getRoleType() && lock.getRoleType() == 2) {
            if (null == lock.getRoleType()) {
                PLog.e(" lock type is null!");
            } else if (lock.getRoleType() == 1) {
                getAttachedView().showOwnerLock(lock);
            } else if (lock.getRoleType() == 2) {
                getAttachedView().showBeneficiaryLock(lock);
            }
            return;
        }
        // Every other case, whether no lock is cached yet or the cached lock has role 1, fetches
        // again. Owner details are therefore refreshed on every load.
        requestSimple(apiClient.getLockDetailInfo(lockCode), new CommonCallback<HikLock>() {
            @Override
            public void onSuccess(HikLock data) {
                // Cached before dispatching, so the next loadLock call can check its role type.
                lock = data;
                if (null == data.getRoleType()) {
                    PLog.e(" lock type is null!");
                } else if (data.getRoleType() == 1) {
                    getAttachedView().showOwnerLock(data);
                } else if (data.getRoleType() == 2) {
                    getAttachedView().showBeneficiaryLock(data);
                }
            }
        });
    }

    /**
     * 选择跳转到管理员还是分享设置
     *
     * @param lock
     */
    public void openShare(HikLock lock) {
        // Share state 1 opens the share homepage and 2 opens the share settings. Null is logged,
        // and any other value does nothing.
        if (null == lock.getShareState()) {
            PLog.e(" lock share state is null!");
        } else if (lock.getShareState() == 1) {
            getAttachedView().openShareHomepage(lock);
        } else if (lock.getShareState() == 2) {
            getAttachedView().openShareSetting(lock);
        }
    }
}
