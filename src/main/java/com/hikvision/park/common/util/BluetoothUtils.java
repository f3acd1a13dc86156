/*
 * Reports whether the device's default Bluetooth adapter exists and is switched on.
 */
package com.hikvision.park.common.util;

import android.bluetooth.BluetoothAdapter;

/**
 * 蓝牙工具类
 */
public class BluetoothUtils {

    /**
     * 蓝牙是否已打开，设备不支持蓝牙时为false
     */
    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
