/*
 * Callbacks that LockDetailPresenter uses to show a lock by role, report a deletion and open the
 * sharing screens.
 */
package com.hikvision.park.adminlock.detail;

import com.cloud.api.bean.HikLock;

public interface LockDetailView {
    void showOwnerLock(HikLock lock);

    void showBeneficiaryLock(HikLock lock);

    void onLockDeleted();

    void openShareHomepage(HikLock lock);

    void openShareSetting(HikLock lock);
}
