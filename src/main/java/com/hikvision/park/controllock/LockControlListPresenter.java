/*
 * Fetches the lock list by passing getHikLockList("0") to requestSimple. It keeps the page's list
 * in locks and hands it to the attached view's showLockList.
 */
package com.hikvision.park.controllock;

import com.cloud.api.bean.HikLock;
import com.hikvision.park.common.base.BasePresenter;

import java.util.List;

public class LockControlListPresenter extends BasePresenter<LockControlListView> {

    private List<HikLock> locks;

    @Override
    protected void attachView(LockControlListView view) {
        super.attachView(view);
    }

    public void loadLockList() {
        requestSimple(apiClient.getHikLockList(String.valueOf(0)), pageResult -> {
            locks = pageResult.getList();
            getAttachedView().showLockList(locks);
        });
    }
}
