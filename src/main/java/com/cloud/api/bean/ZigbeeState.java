/*
 * Immutable holder of one lock state code, set in the constructor and returned unchanged; no code
 * is range-checked.
 */
package com.cloud.api.bean;

/**
 * ZIGBEE 锁状态
 */
public class ZigbeeState extends BaseBean {

    /** 0、2：已锁 1、3：未锁 */
    private int lockState;

    public ZigbeeState(int lockState) {
        this.lockState = lockState;
    }

    public int getLockState() {
        return lockState;
    }
}
