/*
 * Callbacks that ModifyLockPresenter uses to fill the edit form and report a saved change.
 */
package com.hikvision.park.adminlock.detail;

import com.cloud.api.bean.HikLock;

public interface ModifyLockView {
    void showLock(HikLock lock);

    void onLockModified();
}
