/*
 * Wraps a LockOperator's emitter-based calls in RxJava Singles. Each query method creates a Single
 * whose emitter is handed to the operator. subscribeWithTimeout then runs that Single on the io
 * scheduler, delivers the result or error on the main thread, and fails it if nothing is emitted
 * within 20 seconds. bindLock passes a lock's MAC and key to connect, and stopScan calls
 * disconnect.
 */
package com.hikvision.park.common.feature;

import com.cloud.api.bean.HikLock;
import com.hikvision.park.common.lock.LockOperator;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class LockRepository {

    private LockOperator api;

    /**
     * One operator serves every call on this repository.
     */
    public LockRepository(LockOperator operator) {
        this.api = operator;
    }

    // Applies a 20-second timeout and the subscribe/observe schedulers before subscribing.
    private Disposable subscribeWithTimeout(Single<LockOperator.LockState> observable,
                                      Consumer<LockOperator.LockState> subscriber,
                                      Consumer<Throwable> onError) {
        return observable
                .timeout(20L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber, onError);
    }

    public Disposable queryLockStatus(Consumer<LockOperator.LockState> subscriber, Consumer<Throwable> onError) {
        // Single.create is lazy, so observeState runs only when subscribeWithTimeout subscribes,
        // and then on an io thread. The returned Disposable cancels the wait.
        return subscribeWithTimeout(Single.create(emitter -> api.observeState(emitter)), subscriber, onError);
    }

    public void stopScan() {
        api.disconnect();
    }

    public Disposable queryLockRecords(Consumer<LockOperator.LockState> subscriber, Consumer<Throwable> onError) {
        // Hands the emitter to the operator's lock call and emits the lock state it reports.
        return subscribeWithTimeout(Single.create(emitter -> api.lock(emitter)), subscriber, onError);
    }

    public void bindLock(HikLock lock) {
        api.connect(lock.getLockMac(), lock.getLockKey());
    }

    public Disposable fetchLockLog(Consumer<LockOperator.LockState> subscriber, Consumer<Throwable> onError) {
        // Hands the emitter to the operator's unlock call and emits the lock state it reports.
        return subscribeWithTimeout(Single.create(emitter -> api.unlock(emitter)), subscriber, onError);
    }
}
