package com.hikvision.park.common.lock.zigbee;

import com.cloud.api.CloudApiClient;
import com.cloud.api.bean.BaseBean;
import com.cloud.api.bean.HikLock;
import com.cloud.api.bean.ZigbeeState;
import com.hikvision.park.common.lock.LockOperator;

import f.a.v;
import f.a.w;

/**
 * Lock commands go through the cloud API by park and berth, so connect and disconnect have nothing
 * to do and stay empty.
 */
public class ZigbeeLockOperator implements LockOperator {

    private CloudApiClient api;
    private HikLock lock;

    public ZigbeeLockOperator(CloudApiClient api, HikLock lock) {
        this.api = api;
        this.lock = lock;
    }

    @Override
    public void connect(String deviceId, String deviceKey) {
    }

    @Override
    public void observeState(v<LockState> observer) {
        api.getZigbeeState(lock.getParkId(), lock.getBerthNo())
                .b(new w<ZigbeeState>() {
                    @Override
                    public void onSubscribe(f.a.b0.b d) {
                    }

                    @Override
                    public void a(ZigbeeState zigbeeState) {
                        observer.a(new ZigbeeLockState(zigbeeState));
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }
                });
    }

    @Override
    public void disconnect() {

    }

    @Override
    public void lock(v<LockState> observer) {
        // Action code 1 means lock here and 2 means unlock; on success the result is built locally
        // instead of being re-queried.
        api.cancelOrder(lock.getParkId(), lock.getBerthNo(), 1)
                .b(new w<BaseBean>() {
                    @Override
                    public void onSubscribe(f.a.b0.b d) {
                    }

                    @Override
                    public void a(BaseBean baseBean) {
                        // State 0 is a value ZigbeeLockState reads as locked and connected, so the
                        // observer sees the lock closed at once.
                        observer.a(new ZigbeeLockState(new ZigbeeState(0)));
                    }

                    @Override
                    public void onError(Throwable e) {
                        observer.onError(e);
                    }
                });

    }

    @Override
    public void unlock(v<LockState> observer) {
        api.cancelOrder(lock.getParkId(), lock.getBerthNo(), 2).b(new w<BaseBean>() {
            @Override
            public void onSubscribe(f.a.b0.b d) {
            }

            @Override
            public void a(BaseBean baseBean) {
                // State 1 reads as connected but not locked, matching a finished unlock.
                observer.a(new ZigbeeLockState(new ZigbeeState(1)));
            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }
        });
    }
}
