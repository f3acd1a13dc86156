/*
 * Turns one BLE callback result into what the UI needs: a message resource chosen from the signal
 * status, and locked and connected flags read from the key info's numeric state.
 */
package com.hikvision.park.common.lock.bluetooth;

import com.hikvision.park.common.lock.LockOperator;
import com.hikvision.park.datong.R;

import lock.ble.LockAction;
import lock.ble.LockController;
import lock.ble.LockStatus;

/**
 * 蓝牙锁设备状态
 */
public class BluetoothLockState implements LockOperator.LockState {

    private boolean connected;//是否连接蓝牙
    private LockStatus signal;//蓝牙信号状态
    private LockController.KeyInfo state;//锁状态

    public BluetoothLockState(boolean connected, LockStatus signal, LockController.KeyInfo state) {
        this.connected = connected;
        this.signal = signal;
        this.state = state;
    }

    @Override
    public int getMessageResId() {
        // Checks run in a fixed order and the first match wins; any other signal, including null,
        // falls through to the generic connection-error message.
        if (signal == LockStatus.NoSignal) {
            return R.string.bt_lock_nosignal;
        }
        if (signal == LockStatus.Connect_TimeOut) {
            return R.string.bt_lock_connect_timeout;
        }
        if (signal == LockStatus.UnlockFailed) {
            return R.string.unlock_failed;
        }
        if (signal == LockStatus.LockFailed) {
            return R.string.lock_failed;
        }
        return R.string.connect_bt_lock_error;
    }

    @Override
    public boolean isLocked() {
        // A failed unlock is reported as locked as well.
        return state.state == LockAction.Lock.getCode()
                || state.state == LockAction.UnlockFailed.getCode();
    }

    @Override
    public boolean isConnected() {
        // Requires state to be non-null; an Unknown code means not connected even when the link
        // flag is set.
        return connected && state.state != LockAction.Unknown.getCode();
    }
}
