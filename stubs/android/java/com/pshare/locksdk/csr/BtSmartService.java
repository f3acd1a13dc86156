/** Stand-in for the pshare Bluetooth lock service (a device): no lock is ever in range, so every connect fails. */
package com.pshare.locksdk.csr;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.UUID;

public class BtSmartService extends Service {
    private final IBinder binder = new LocalBinder();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public class LocalBinder extends Binder {
        public BtSmartService getService() {
            return BtSmartService.this;
        }
    }

    public interface ConnectionCallback {
        void onConnected();

        void onConnectFailed();

        void onDisconnected();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** No device answers, so the callback hears of the failure on the main thread. */
    public void connect(BluetoothDevice device, final ConnectionCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onConnectFailed();
            }
        });
    }

    public void disconnect() {
    }

    /** Never reached without a connection; nothing is sent to the handler. */
    public void requestCharacteristicNotification(int requestId, UUID service, UUID characteristic, Handler notifyHandler) {
    }

    /** Never reached without a connection; nothing is sent to the handler. */
    public void requestCharacteristicValue(int requestId, UUID service, UUID characteristic, Handler valueHandler) {
    }

    /** Never reached without a connection; nothing is sent to the handler. */
    public void writeCharacteristicValue(int requestId, UUID service, UUID characteristic, byte[] value,
                                         Handler writeHandler) {
    }
}
