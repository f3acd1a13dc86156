/*
 * Callbacks the confirm presenter drives: the role-specific lock display and the two endings after
 * adding.
 */
package com.hikvision.park.adminlock.add;

import com.cloud.api.bean.HikLock;

public interface ConfirmAddLockView {
    void showLockInfo(HikLock hikLock);

    void showAddSuccess();

    void showShareConfirm();

    void showBeneficiaryInfo(HikLock hikLock);
}
