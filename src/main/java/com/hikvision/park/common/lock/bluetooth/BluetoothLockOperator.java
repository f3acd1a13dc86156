/*
 * Adapts a BLE LockController to LockOperator. Connect and disconnect pass straight through. State
 * queries, lock and unlock each hand the controller a callback that wraps its connected flag,
 * signal status and key info into a BluetoothLockState and emits it once.
 */
package com.hikvision.park.common.lock.bluetooth;

import com.hikvision.park.common.lock.LockOperator;

import io.reactivex.SingleEmitter;
import lock.ble.LockController;

public class BluetoothLockOperator implements LockOperator {

    private LockController controller;

    public BluetoothLockOperator(LockController controller) {
        this.controller = controller;
    }

    @Override
    public void connect(String deviceId, String deviceKey) {
        controller.connect(deviceId, deviceKey);
    }

    @Override
    public void observeState(SingleEmitter<LockState> observer) {
        // The third callback argument is cast to KeyInfo because BluetoothLockState reads its
        // state field, so the controller must deliver a KeyInfo here.
        controller.ensureConnected((connected, signal, state) ->
                observer.onSuccess(new BluetoothLockState(connected, signal, (LockController.KeyInfo) state)));
    }

    @Override
    public void disconnect() {
        controller.disconnect();
    }

    @Override
    public void lock(SingleEmitter<LockState> observer) {
        // Lock and unlock report through the same state callback shape as ensureConnected, so one
        // observer can handle all three.
        controller.lock((connected, signal, state) ->
                observer.onSuccess(new BluetoothLockState(connected, signal, (LockController.KeyInfo) state)));
    }

    @Override
    public void unlock(SingleEmitter<LockState> observer) {
        controller.unlock((connected, signal, state) ->
                observer.onSuccess(new BluetoothLockState(connected, signal, (LockController.KeyInfo) state)));
    }
}
