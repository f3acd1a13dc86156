/*
 * Connects to one lock and switches its state, driving a ControlLockView. initLockOperator has to
 * run first: it stores the lock and wraps a Bluetooth operator (type 1) or a Zigbee operator (any
 * other type) in a LockRepository. operateLock queries status into lockStateObserver.
 * switchLockState records the pending operation and calls the repository, with results going to
 * operationObserver. Failures from either path go to errorObserver, and each subscription is
 * registered through addDisposable.
 */
package com.hikvision.park.controllock;

import com.cloud.api.bean.HikLock;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.feature.LockRepository;
import com.hikvision.park.common.lock.LockOperator;
import com.hikvision.park.common.lock.bluetooth.BluetoothLockOperator;
import com.hikvision.park.common.lock.zigbee.ZigbeeLockOperator;
import com.hikvision.park.common.util.BluetoothUtils;

import io.reactivex.functions.Consumer;
import lock.ble.LockController;

public class ControlLockPresenter extends BasePresenter<ControlLockView> {
    /**
     * 2 when the requested state is unlocked, 1 when it is locked; handed to the Zigbee
     * state-check dialog.
     */
    private int pendingOperation;
    private LockRepository lockOperator;
    private HikLock lock;

    private Consumer<LockOperator.LockState> operationObserver = new Consumer<LockOperator.LockState>() {
        @Override
        public void accept(LockOperator.LockState result) {
            getAttachedBaseView().dismissLoading();
            if (result.isConnected()) {
                // Zigbee results are confirmed through the state-check dialog before the panel
                // changes; Bluetooth results are shown directly.
                if (lock.getLockType() == 2) {
                    getAttachedView().showLockStateCheckDialog(lock, pendingOperation);
                } else {
                    getAttachedView().showLockOnline(result);
                }
            } else {
                getAttachedView().showConnectError(result.getMessageResId());
                lockOperator.stopScan();
            }
        }
    };

    private Consumer<LockOperator.LockState> lockStateObserver = new Consumer<LockOperator.LockState>() {
        @Override
        public void accept(LockOperator.LockState result) {
            if (result.isConnected()) {
                getAttachedView().showLockOnline(result);
            } else {
                getAttachedView().showConnectError(result.getMessageResId());
                lockOperator.stopScan();
            }
        }
    };

    /**
     * A failed request or the 20 s timeout: the error goes to the screen, which then offers a retry.
     */
    private Consumer<Throwable> errorObserver = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable e) {
            getAttachedBaseView().dismissLoading();
            handleError(e);
            getAttachedView().showLockOffline();
        }
    };

    public void operateLock(HikLock lock, Integer lockType, boolean operate) {
        getAttachedView().showConnecting();
        //蓝牙锁初始化
        if (this.lock.getLockType() == 1) {
            if(!BluetoothUtils.isBluetoothEnabled()){
                getAttachedView().showLockOffline();
                if (operate) {
                    getAttachedView().showBtNotOpen();
                }
                return;
            }
            lockOperator.bindLock(lock);
        }
        //开始连接锁
        addDisposable(lockOperator.queryLockStatus(lockStateObserver, errorObserver));
    }

    /**
     * isLocked is the target state. A lock shown as locked makes the fragment pass false, giving
     * pendingOperation 2 and fetchLockLog; one shown as unlocked passes true, giving 1 and
     * queryLockRecords.
     */
    public void switchLockState(boolean isLocked) {
        if(this.lock.getLockType() == 1 && !BluetoothUtils.isBluetoothEnabled()) {
            getAttachedView().showBtNotOpen();
            return;
        }
        // Loading stays visible until operationObserver or errorObserver dismisses it.
        getAttachedBaseView().showLoading();
        if (!isLocked) {
            pendingOperation = 2;
            addDisposable(lockOperator.fetchLockLog(operationObserver, errorObserver));
        } else {
            pendingOperation = 1;
            addDisposable(lockOperator.queryLockRecords(operationObserver, errorObserver));
        }
    }

    public void initLockOperator(HikLock lock){
        this.lock = lock;
        LockOperator lockOperator;
        if(lock.getLockType() == 1) {
            LockController bleLockOpHelper = new LockController(getContext());
            lockOperator = new BluetoothLockOperator(bleLockOpHelper);
        } else {
            lockOperator = new ZigbeeLockOperator(apiClient,lock);
        }
        this.lockOperator = new LockRepository(lockOperator);
    }

    /**
     * Needs initLockOperator to have run, since lockOperator is null before that.
     */
    public void releaseLockOperator(){
        lockOperator.stopScan();
    }
}
