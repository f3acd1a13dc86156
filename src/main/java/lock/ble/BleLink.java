/*
 * Drives one Bluetooth LE link to a lock through the bound BtSmartService, sending framed requests
 * and reassembling the replies it is notified of. connect binds the service, whose connection
 * callback asks for notifications, and ResponseHandler then moves the state to connected and
 * completes the connect request. Only one request is tracked at a time, in pendingCallback:
 * beginRequest claims it and arms the timeout, and finish releases it, cancels the timeout and
 * reports. writeData needs a connected link and splits the payload into 20-byte writes, while
 * onDataReceived rebuilds replies and counts them down against expectedPackets. The Handler fields
 * bind to the constructing thread's Looper, so that thread must have one.
 */
package lock.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.ParcelUuid;
import android.util.Log;

import com.pshare.locksdk.csr.BtSmartService;

import java.util.UUID;

import lock.sdk.ble.protocol.Packet;

public class BleLink {
    /**
     * UUIDs under lockServiceUuid: the notify and write pair carries traffic when deviceType is
     * 0x01, and commandUuid receives the 5-byte frame headers.
     */
    private static final UUID lockServiceUuid = UUID.fromString("A08F7710-C37C-11E3-99CC-0228AC012A70");
    private static final UUID lockNotifyUuid = UUID.fromString("B34AE89E-C37C-11E3-940E-0228AC012A70");
    private static final UUID lockWriteUuid = UUID.fromString("BB8A27E0-C37C-11E3-B953-0228AC012A70");
    private static final UUID statusUuid = UUID.fromString("BB8A27E2-C37C-11E3-B954-0228AC012A70");
    private static final UUID commandUuid = UUID.fromString("BB8A27E3-C37C-11E3-B954-0228AC012A70");

    /**
     * Second service with its own notify and write characteristics, used when deviceType is 0x02;
     * no frame headers are written to it.
     */
    private static final UUID service2Uuid = UUID.fromString("00005500-D102-11E1-9B23-00025B00A5A6");
    private static final UUID notify2Uuid = UUID.fromString("00005502-D102-11E1-9B23-00025B00A5A6");
    private static final UUID write2Uuid = UUID.fromString("00005501-D102-11E1-9B23-00025B00A5A6");

    /**
     * Receives each reply packet of a request; a request expecting several packets gets one call
     * per packet.
     */
    public interface PacketCallback {
        void onResult(boolean success, LockStatus status, Packet response);
    }

    private BluetoothDevice device = null;
    private BtSmartService service = null;
    private BluetoothAdapter adapter;
    private Context context;
    private int state = 1; // 1:未连接，2：正连接，3：已连接
    /**
     * Frame number placed in both headers of a deviceType 0x01 write; it advances once per
     * writeData call, and only its low 16 bits are sent.
     */
    private int sequence = 0x01;

    /**
     * The single in-flight request, non-null from beginRequest until finish; onDataReceived
     * ignores notifications while it is null.
     */
    private PacketCallback pendingCallback;
    /**
     * Reply packets still awaited by the current request; finish resets it to zero and
     * hasPendingData exposes it.
     */
    private int expectedPackets;
    /**
     * 0x01 or 0x02 as chosen by selectDevice; picks the UUID set and whether frame headers are
     * written.
     */
    private int deviceType = 0x01;

    /**
     * Reassembly buffer for a reply longer than one notification; null when no reply is partly
     * received.
     */
    private byte[] buffer;
    private int bufferOffset;
    private Handler handler = new Handler();
    /**
     * Covers both a connect attempt and each command, since beginRequest rearms it every time.
     */
    protected long timeoutMs = 1000 * 12;
    private boolean bound = false;

    public BleLink(Context context) {
        this.context = context;
        adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        enableBluetooth();
    }

    /**
     * Writes a 5-byte frame to commandUuid: packNumber little-endian in bytes 0-1, the marker in
     * byte 2, totalLen little-endian in bytes 3-4. For packNumber 3 and totalLen 30 the frame is
     * 03 00 marker 1E 00. Nothing is sent while service is null.
     */
    private void writeCommandHeader(int packNumber, int totalLen, byte after) {
        byte[] command = new byte[5];

        command[0] = (byte) (packNumber & 0x000000ff);
        command[1] = (byte) ((packNumber >> 8) & 0x000000ff);
        command[2] = after;
        command[3] = (byte) (totalLen & 0x000000ff);
        command[4] = (byte) ((totalLen >> 8) & 0x000000ff);

        if (service != null) {
            service.writeCharacteristicValue(7, lockServiceUuid, commandUuid, command, responseHandler);
        }
    }

    /**
     * Claims the request slot and restarts the timeout. While another request is pending, the new
     * one is refused at once with Operating and the existing one is left alone.
     */
    private boolean beginRequest(PacketCallback callback) {
        if (pendingCallback != null) {
            callback.onResult(false, LockStatus.Operating, null);
            return false;
        }

        pendingCallback = callback;
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, timeoutMs);

        return true;
    }

    private void onStatusReceived(int lowBit32, int highBit32, byte flag) {

    }

    /**
     * Rebuilds a reply from one or more notifications. The first fragment's second byte gives the
     * payload length, and the whole reply is that plus 4 bytes. Example: data[1] is 30, so 34
     * bytes are expected; a 20-byte first fragment is buffered with offset 20, and the next
     * 20-byte fragment adds only 14, completing the buffer. A reply that fits in its first
     * fragment is parsed directly.
     */
    private void onDataReceived(byte[] data) {
        if (pendingCallback == null) {
            return;
        }

        Log.i("BLELink", "接受到信息..........");

        int total = 0;

        if (buffer == null) {
            if (data == null || data.length < 2) {
                finish(false, LockStatus.DataFormatError, null);
                return;
            }
            total = (data[1] & 0xff) + 4;
            if (total > data.length) {
                buffer = new byte[total];
                System.arraycopy(data, 0, buffer, 0, data.length);
                bufferOffset = data.length;
                return;
            }
        }

        if (buffer != null) {
            // Bytes past the expected length are dropped.
            int len = Math.min(data.length, buffer.length - bufferOffset);
            System.arraycopy(data, 0, buffer, bufferOffset, len);
            bufferOffset += len;

            if (bufferOffset >= buffer.length) {
                data = buffer;
                buffer = null;
            } else {
                return;
            }
        }

        final Packet packet = Packet.parse(data);
        // Captured so that a reply arriving after this request ended and another began is not
        // handed to the newer request.
        final PacketCallback owner = pendingCallback;

        // Delivery waits 50 ms on the handler thread; each parsed packet counts down
        // expectedPackets, only the last goes through finish, and a null parse result fails the
        // request.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pendingCallback == null || pendingCallback != owner) {
                    return;
                }
                if (packet != null) {
                    expectedPackets--;
                    if (expectedPackets == 0) {
                        finish(true, LockStatus.None, packet);
                    } else {
                        pendingCallback.onResult(true, LockStatus.None, packet);
                    }
                } else {
                    finish(false, LockStatus.DataFormatError, null);
                }
            }
        }, 50);
    }


    /**
     * Sends a request while connected and expects followPackets reply packets. For deviceType 0x01
     * the payload sits between two headers with the same sequence and length, marker 0x22 before
     * it and 0x33 after it. The payload goes out in writes of at most 20 bytes, so 45 bytes become
     * 20, 20 and 5. When not connected, the callback, if any, gets Disconnected and nothing is
     * sent.
     */
    protected void writeData(byte[] data, PacketCallback callback, int followPackets) {
        if (state == 3) {
            if (!beginRequest(callback)) {
                return;
            }
        } else {
            if (callback != null) {
                callback.onResult(false, LockStatus.Disconnected, null);
            }

            return;
        }

        expectedPackets = followPackets;

        int total = data.length;
        int pos = 0;

        if (deviceType == 0x01) {
            writeCommandHeader(sequence, total, (byte) 0x22);
        }

        while (total > pos) {
            int len = Math.min(total - pos, 20);
            byte[] buf = new byte[len];
            System.arraycopy(data, pos, buf, 0, buf.length);

            if (deviceType == 0x01) {
                service.writeCharacteristicValue(5, lockServiceUuid, lockWriteUuid, buf, responseHandler);
            } else {
                service.writeCharacteristicValue(5, service2Uuid, write2Uuid, buf, responseHandler);
            }

            pos += len;
        }

        if (deviceType == 0x01) {
            // Post-increment: this trailing header still carries the same number as the leading
            // one.
            writeCommandHeader(sequence++, total, (byte) 0x33);
        }
    }

    /**
     * Once bound, asks the service to connect to the device picked by selectDevice; losing the
     * service tears the link down.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder rawBinder) {
            service = ((BtSmartService.LocalBinder) rawBinder)
                    .getService();

            if (service != null) {
                service.connect(device, bleCallback);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName classname) {

            disconnect();
        }

    };
    private BtSmartService.ConnectionCallback bleCallback = new BtSmartService.ConnectionCallback() {

        @Override
        public void onDisconnected() {
            Log.e("PshareLib", "蓝牙断开连接");
            if (state == 3) // 已经连接上时断开才处理。
            {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        disconnect();
                    }
                });
            }
        }

        @Override
        public void onConnectFailed() {
            Log.e("PshareLib", "连接失败");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Fails the pending connect with BLE_ERROR before disconnect, so disconnect's
                    // own Disconnected report finds no callback left.
                    finish(false, LockStatus.BLE_ERROR, null);
                    disconnect();
                }
            });
        }

        // Connection is not reported yet: ResponseHandler sets state 3 once the notification
        // request (client id 4) is answered for 0x02, and after a further status read for 0x01.
        @Override
        public void onConnected() {
            if (service != null) {
                if (deviceType == 0x01) {
                    service.requestCharacteristicNotification(4, lockServiceUuid, lockNotifyUuid, responseHandler);
                } else {
                    service.requestCharacteristicNotification(4, service2Uuid, notify2Uuid, responseHandler);
                }
            }
        }
    };
    /**
     * Fires timeoutMs after beginRequest unless finish cancels it; a stalled connect also tears
     * the link down, while a stalled command leaves it connected.
     */
    Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (isConnected()) {
                finish(false, LockStatus.Operate_TimeOut, null);
            } else {
                finish(false, LockStatus.Connect_TimeOut, null);
                disconnect();
            }
        }
    };

    /**
     * Dispatches service messages by msg.what and by the client id passed with each request: 4 for
     * notification setup, 6 for the status read. Cases that break rather than return go on to the
     * status read at the end.
     */
    private class ResponseHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3: {
                    //重要的地方开始udpate，也以就是结点的value值发生了变化
                    Bundle mbundle = msg.getData();
                    byte[] cvalue = mbundle.getByteArray("CVALUE");

                    ParcelUuid uuid = mbundle.getParcelable("CHARUUID");
                    UUID serviceid = uuid.getUuid();
                    // Replies from either notify characteristic go to reassembly, whichever device
                    // type is selected.
                    if (serviceid.compareTo(lockNotifyUuid) == 0 || serviceid.compareTo(notify2Uuid) == 0) {

                        onDataReceived(cvalue);
                    }
                    //此时更改的值是status的值
                    if (serviceid.compareTo(statusUuid) == 0 && 5 == cvalue.length) {
                        // Two little-endian 16-bit values in bytes 0-1 and 3-4 with a flag byte
                        // between them; bytes 34 12 07 78 56 give 0x1234, 7 and 0x5678.
                        int msg_out = ((cvalue[1] & 0XFF) << 8) | (cvalue[0] & 0XFF);
                        int msg_in = ((cvalue[4] & 0XFF) << 8) | (cvalue[3] & 0XFF);
                        onStatusReceived(msg_out, msg_in, cvalue[2]);
                    }
                }
                return;
                // For client id 4 the notification request is sent again; any other id goes on to
                // the status read.
                case 5: {
                    if (service == null) {
                        return;
                    }

                    Bundle bundle = msg.getData();
                    int clientid = bundle.getInt("CLIENTREQUESTID");
                    if (4 == clientid) {
                        if (deviceType == 0x01) {
                            service.requestCharacteristicNotification(4, lockServiceUuid, lockNotifyUuid, responseHandler);
                        } else {
                            service.requestCharacteristicNotification(4, service2Uuid, notify2Uuid, responseHandler);
                        }
                        return;
                    }
                }
                break;
                // Marks the link connected once, and only while connecting: for deviceType 0x02 on
                // any client id, for 0x01 on any id but 4. Success reaches the connect request
                // through finish 500 ms later. For 0x01 with id 4 it goes on to read the status
                // characteristic first.
                case 9: {
                    if (service == null) {
                        return;
                    }

                    Bundle bundle = msg.getData();
                    int clientid = bundle.getInt("CLIENTREQUESTID");
                    if (4 != clientid || deviceType != 0x01) {
                        if (state == 2) {
                            Log.e("PshareLib", "蓝牙服务连接上");
                            state = 3;
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish(true, LockStatus.None, null);
                                }
                            }, 500);
                        }

                        return;
                    }

                }
                break;
                default: {
                    return;
                }
            }
            // 请求status特征值
            service.requestCharacteristicValue(6, lockServiceUuid, statusUuid, responseHandler);
        }
    }

    private final ResponseHandler responseHandler = new ResponseHandler();

    public void enableBluetooth() {
        if (!adapter.isEnabled()) {
            adapter.enable();
        }
    }

    /**
     * Turns a 12-character hex string into an address two characters per octet, so 112233445566
     * becomes 11:22:33:44:55:66. It picks deviceType 0x01 when the string starts with 6472D8,
     * otherwise 0x02. Null or wrong-length input returns false and changes nothing.
     */
    public boolean selectDevice(String pwd) {
        if (pwd == null || pwd.length() != 12) {
            return false;
        }

        if (pwd.startsWith("6472D8")) {
            deviceType = 0x01;
        } else {
            deviceType = 0x02;
        }

        String address = pwd.substring(0, 2);
        for (int i = 1; i < 6; i++) {
            address += ":" + pwd.subSequence(2 * i, 2 + 2 * i);
        }

        device = adapter.getRemoteDevice(address);
        return true;
    }

    /**
     * Starts a fresh connection: the existing link and any pending request are torn down first,
     * then the connect request claims the slot so the timeout covers the whole handshake. The
     * callback gets success once ResponseHandler marks the link connected, or the failure status
     * from a timeout, a connect failure or a disconnect.
     */
    public void connect(final ResultCallback callback) {
        disconnect();

        if (device == null) {
            callback.onResult(false, LockStatus.NoSignal, null);
            return;
        }

        Log.i("PshareLib", "开始连接...");

        if (beginRequest(new PacketCallback() {
            @Override
            public void onResult(boolean success, LockStatus status, Packet response) {
                if (success) {
                    callback.onResult(true, LockStatus.None, null);
                } else {
                    callback.onResult(false, status, null);
                }
            }
        })) {
            bound = context.bindService(new Intent(context, BtSmartService.class), serviceConnection, Context.BIND_AUTO_CREATE);
            state = 2; // 如果成功，则为正在连接。
        }
    }

    /**
     * State is reset before the service is released so that later events see the link as
     * unconnected; the closing finish does nothing when no request is pending.
     */
    public void disconnect() {
        state = 1;

        if (service != null) {
            service.disconnect();
            service = null;
        }

        if (bound) {
            bound = false;
            context.unbindService(serviceConnection);
        }

        finish(false, LockStatus.Disconnected, null);
    }

    /**
     * The slot and counter are cleared and the timeout cancelled before the callback runs, so the
     * callback can start a new request, or call finish again without reaching itself twice.
     */
    public void finish(boolean success, LockStatus status, Packet resression) {
        PacketCallback callback = pendingCallback;

        expectedPackets = 0;
        pendingCallback = null;

        handler.removeCallbacks(timeoutTask);

        if (callback != null) {
            callback.onResult(success, status, resression);
        }
    }

    public boolean isConnected() {
        return state == 3;
    }

    /**
     * Callbacks use this to tell an intermediate reply from the last one.
     */
    public boolean hasPendingData() {
        return expectedPackets > 0;
    }

}
