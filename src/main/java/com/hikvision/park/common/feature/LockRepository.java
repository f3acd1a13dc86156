package com.hikvision.park.common.feature;

import com.cloud.api.bean.HikLock;
import com.hikvision.park.common.lock.LockOperator;

import f.a.b0.b;
import f.a.d0.f_2;
import f.a.u;

import java.util.concurrent.TimeUnit;

/**
 * Each query wraps one LockOperator call in an observable and shares the same timeout and
 * threading.
 */
public class LockRepository {

    private LockOperator api;

    public LockRepository(LockOperator operator) {
        this.api = operator;
    }

    // Applies a 20-second timeout and the subscribe/observe schedulers before subscribing.
    private b subscribeWithTimeout(u<LockOperator.LockState> observable,
                                      f_2<LockOperator.LockState> subscriber) {
        // The call subscribes at once, so each returned disposable stands for a live request the
        // caller must dispose.
        return observable
                .u(20L, TimeUnit.SECONDS)
                .t(f.a.j0.a.b())
                .n(f.a.a0.b.a.a())
                .q(subscriber);
    }

    public b queryLockStatus(f_2<LockOperator.LockState> subscriber) {
        // Creating the observable inside the call means the operator runs once per subscription.
        return subscribeWithTimeout(u.f(emitter -> api.observeState(emitter)), subscriber);
    }

    public void stopScan() {
        api.disconnect();
    }

    public b queryLockRecords(f_2<LockOperator.LockState> subscriber) {
        // This method name says records, but it invokes the lock operation.
        return subscribeWithTimeout(u.f(emitter -> api.lock(emitter)), subscriber);
    }

    public void bindLock(HikLock lock) {
        api.connect(lock.getLockMac(), lock.getLockKey());
    }

    public b fetchLockLog(f_2<LockOperator.LockState> subscriber) {
        // This method name says log, but it invokes the unlock operation.
        return subscribeWithTimeout(u.f(emitter -> api.unlock(emitter)), subscriber);
    }
}
