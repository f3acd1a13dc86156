/*
 * Fetches the lock list and deletes locks for the list screen, and reports results to the attached
 * LockListView. A delete that succeeds triggers a fresh load, so the screen always shows the
 * server's list after a change.
 */
package com.hikvision.park.adminlock.list;

import com.cloud.api.bean.HikLock;
import com.hikvision.park.common.base.BasePresenter;

import java.util.List;

public class LockListPresenter extends BasePresenter<LockListView> {

    /**
     * Holds the last list received, and is replaced on every load.
     */
    private List<HikLock> locks;

    @Override
    protected void attachView(LockListView view) {
        super.attachView(view);
    }

    public void deleteLock(String lockCode){
        requestSimple(this.apiClient.deleteLock(lockCode), baseBean -> {
            getAttachedView().onDeleteSuccess();
            // The view is told first so its toast shows, and then the list is refetched without
            // the deleted lock.
            loadLocks();
        });
    }

    public void loadLocks() {
        // Always requests page "1", so only the first page is ever shown.
        requestSimple(this.apiClient.getHikLockList(String.valueOf(1)), page -> {
            locks = page.getList();
            getAttachedView().showLocks(locks);
        });
    }
}
