/*
 * Drives a Zigbee parking lock through cloud API calls keyed by the lock's park id and berth
 * number, so connect and disconnect have nothing to do. Each call subscribes to a Single from the
 * API and forwards its success or error to the caller's emitter exactly once. State queries wrap
 * the server's reply. Lock and unlock instead emit a state built locally from the command that was
 * sent, without reading the lock back.
 */
package com.hikvision.park.common.lock.zigbee;

import com.cloud.api.CloudApiClient;
import com.cloud.api.bean.BaseBean;
import com.cloud.api.bean.HikLock;
import com.cloud.api.bean.ZigbeeState;
import com.hikvision.park.common.lock.LockOperator;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class ZigbeeLockOperator implements LockOperator {

    private CloudApiClient api;
    private HikLock lock;

    public ZigbeeLockOperator(CloudApiClient api, HikLock lock) {
        this.api = api;
        this.lock = lock;
    }

    /**
     * There is no session to open, so deviceId and deviceKey are ignored.
     */
    @Override
    public void connect(String deviceId, String deviceKey) {
    }

    @Override
    public void observeState(SingleEmitter<LockState> observer) {
        api.getZigbeeLockState(lock.getParkId(), lock.getBerthNo())
                .subscribe(new SingleObserver<ZigbeeState>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(ZigbeeState zigbeeState) {
                        observer.onSuccess(new ZigbeeLockState(zigbeeState));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // API errors go to the caller unchanged, so the caller's Single fails
                        // instead of waiting.
                        observer.onError(e);
                    }
                });
    }

    @Override
    public void disconnect() {

    }

    @Override
    public void lock(SingleEmitter<LockState> observer) {
        // Command 1 locks; on success state 0 is emitted, which ZigbeeLockState reads as connected
        // and locked.
        api.controlZigbeeLock(lock.getParkId(), lock.getBerthNo(), 1)
                .subscribe(new SingleObserver<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        observer.onSuccess(new ZigbeeLockState(new ZigbeeState(0)));
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }
                });

    }

    @Override
    public void unlock(SingleEmitter<LockState> observer) {
        // Command 2 unlocks; on success state 1 is emitted, which reads as connected but not
        // locked.
        api.controlZigbeeLock(lock.getParkId(), lock.getBerthNo(), 2).subscribe(new SingleObserver<BaseBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                observer.onSuccess(new ZigbeeLockState(new ZigbeeState(1)));
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }
        });
    }
}
