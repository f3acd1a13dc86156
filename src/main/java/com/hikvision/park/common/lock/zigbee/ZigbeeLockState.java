/*
 * Interprets the numeric lock state from a Zigbee reply: 0 and 2 mean locked, 0 through 3 mean
 * connected, and every state shares one Zigbee connection-error message.
 */
package com.hikvision.park.common.lock.zigbee;

import com.cloud.api.bean.ZigbeeState;
import com.hikvision.park.common.lock.LockOperator;
import com.hikvision.park.datong.R;

/**
 * ZIGBEE 锁设备状态
 */
public class ZigbeeLockState implements LockOperator.LockState {

    private int lockState;

    public ZigbeeLockState(ZigbeeState response) {
        lockState = response.getLockState();
    }

    @Override
    public int getMessageResId() {
        return R.string.zigbee_connect_error;
    }

    @Override
    public boolean isLocked() {
        return lockState == 0 || lockState == 2;
    }

    @Override
    public boolean isConnected() {
        // Any other code, such as -1 or 4, counts as disconnected.
        return lockState == 0 || lockState == 1 || lockState == 2 || lockState == 3;
    }
}
