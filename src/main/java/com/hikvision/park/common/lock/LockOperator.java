/*
 * Defines one contract for driving a parking lock over different transports: connect, then query
 * state, lock or unlock, each delivering exactly one LockState through a SingleEmitter.
 */
package com.hikvision.park.common.lock;

import io.reactivex.SingleEmitter;

public interface LockOperator {

    void connect(String deviceId, String deviceKey);

    void observeState(SingleEmitter<LockState> observer);

    void disconnect();

    void lock(SingleEmitter<LockState> observer);

    void unlock(SingleEmitter<LockState> observer);

    interface LockState {

        /**
         * 判断上锁
         */
        boolean isLocked();

        /**
         * 判断已连接
         */
        boolean isConnected();

        /**
         * 获取状态消息描述
         *
         * @return Message string resource id
         */
        int getMessageResId();

    }

}
