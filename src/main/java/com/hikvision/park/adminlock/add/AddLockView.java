/*
 * Callback the entry presenter uses to open confirmation for a found lock.
 */
package com.hikvision.park.adminlock.add;

import com.cloud.api.bean.HikLock;

public interface AddLockView {
    void navigateToConfirm(HikLock lock);
}
