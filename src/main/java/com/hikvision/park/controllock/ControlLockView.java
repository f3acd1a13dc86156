/*
 * Callbacks through which ControlLockPresenter updates the lock control screen for connection
 * progress, failures and current lock state.
 */
package com.hikvision.park.controllock;

import com.cloud.api.bean.HikLock;
import com.hikvision.park.common.lock.LockOperator;

public interface ControlLockView {

    void showLockOnline(LockOperator.LockState state);
    void showLockOffline();
    void showConnecting();
    void showConnectError(int msgResId);
    void showBtNotOpen();
    void showLockStateCheckDialog(HikLock lock, int pendingOperation);

}
