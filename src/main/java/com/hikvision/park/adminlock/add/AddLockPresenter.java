/*
 * Presenter for lock entry: it looks up a lock by code through the API client and hands the result
 * to the view.
 */
package com.hikvision.park.adminlock.add;

import com.cloud.api.bean.HikLock;
import com.hikvision.park.common.base.BasePresenter;

public class AddLockPresenter extends BasePresenter<AddLockView> {

    @Override
    protected void attachView(AddLockView attachedView) {
        super.attachView(attachedView);
    }

    public void queryLock(String lockCode) {
        // Only a success callback is given, so navigation happens only once the lookup returns a
        // lock.
        requestSimple(apiClient.getLockInfoByCode(lockCode), hikLock -> getAttachedView().navigateToConfirm(hikLock));
    }


}
