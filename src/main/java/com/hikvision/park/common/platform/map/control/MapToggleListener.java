package com.hikvision.park.common.platform.map.control;

/**
 * Called whenever the device location service is switched on or off.
 */
public interface MapToggleListener {

    /**
     * 定位服务状态变化监听
     *
     * @param enabled 定位服务是否可用
     */
    void onStatusChanged(boolean enabled);

}
