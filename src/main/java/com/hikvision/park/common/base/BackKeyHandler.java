package com.hikvision.park.common.base;

/**
 * 返回键回调
 */
public interface BackKeyHandler {

    /**
     * 处理返回事件
     */
    boolean handleBackKey();

}
