/*
 * Fetches a lock for editing and submits alias and address changes through apiClient. The first
 * successful fetch is cached and blocks later fetches. Only a role-1 lock reaches the view, and
 * other role types are only logged.
 */
package com.hikvision.park.adminlock.detail;

import com.cloud.api.bean.BaseBean;
import com.cloud.api.bean.HikLock;
import com.hikvision.common.logging.PLog;
import com.hikvision.park.common.base.BasePresenter;

public class ModifyLockPresenter extends BasePresenter<ModifyLockView> {
    private HikLock lock;

    @Override
    protected void attachView(ModifyLockView view) {
        super.attachView(view);
    }

    /**
     * 加载锁详情
     *
     * @param lockCode
     */
    public void loadLock(String lockCode) {
        // Once any lock has been stored, even one that was never shown, loadLock returns without a
        // request.
        if (null != lock) {
            return;
        }
        requestSimple(apiClient.getLockDetailInfo(lockCode), new CommonCallback<HikLock>() {
            @Override
            public void onSuccess(HikLock data) {
                lock = data;
                if (null == data.getRoleType()) {
                    PLog.e(" lock type is null!");
                } else if (data.getRoleType() == 1) {
                    getAttachedView().showLock(data);
                } else if (data.getRoleType() == 2) {
                    // The view gets no callback here, so its form stays hidden.
                    PLog.e(" lock type is share!");
                }
            }
        });
    }

    public void modifyLock(String lockCode, String lockAddr, String lockAlias) {
        // The arguments arrive address first but are passed to the API alias first. onLockModified
        // is called only from onSuccess.
        requestSimple(apiClient.modifyLock(lockCode, lockAlias, lockAddr), new CommonCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                getAttachedView().onLockModified();
            }
        });
    }
}
