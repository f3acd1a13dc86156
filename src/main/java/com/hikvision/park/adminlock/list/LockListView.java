/*
 * Calls the lock list presenter makes to show loaded locks and confirm deletes.
 */
package com.hikvision.park.adminlock.list;

import com.cloud.api.bean.HikLock;

import java.util.List;

public interface LockListView {
    void showLocks(List<HikLock> locks);

    void onDeleteSuccess();
}
