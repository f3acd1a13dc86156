/*
 * Contract through which a fragment registers itself as the handler for back-key presses.
 */
package com.hikvision.park.common.base;

/**
 * Fragment返回键处理回调
 */
public interface BackHandledListener {
    void registerBackHandler(BackHandledFragment fragment);
}
