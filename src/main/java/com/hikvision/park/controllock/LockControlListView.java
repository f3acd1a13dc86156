/*
 * Receives the fetched locks so the list screen can render them.
 */
package com.hikvision.park.controllock;

import com.cloud.api.bean.HikLock;

import java.util.List;

public interface LockControlListView {
    void showLockList(List<HikLock> locks);
}
