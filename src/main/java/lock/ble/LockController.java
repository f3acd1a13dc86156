/*
 * Runs lock operations over a BleLink, connecting and identifying on demand before each command.
 * connect only records the device string and the 8-character identify code. ensureConnected then
 * connects the link, sends the identify request and caches the returned KeyInfo. lock and unlock
 * build a request packet, pass it through sendCommand, which always goes through ensureConnected
 * first, and read two reply packets, updating info.state.
 */
package lock.ble;

import android.content.Context;

import lock.sdk.ble.protocol.Packet;

public class LockController {
    /**
     * Key state from the identify reply; lock and unlock overwrite it with a LockAction code.
     */
    public static class KeyInfo {
        public byte state;

        public KeyInfo(byte state, byte battery) {
            this.state = state;
        }
    }

    private BleLink link;
    private KeyInfo info;
    private String address;

    /**
     * Sends the 8-character code as platform-default-charset bytes in a 0x55/0x11 packet and
     * expects one reply. A reply with header 0x5a and command 0x11 yields KeyInfo from its first
     * two data bytes; any other reply or failure is reported and the link is dropped. The link is
     * already connected here, so the ensureConnected inside sendCommand passes straight through.
     */
    private void identify(final String pwd, final ResultCallback callback) {

        if (pwd.length() != 8) {
            disconnect();
            callback.onResult(false, LockStatus.ParamError, null);

            return;
        }

        byte[] d = pwd.getBytes();
        Packet request = new Packet((byte) 0x55, (byte) 0x11, d);

        sendCommand(request, new BleLink.PacketCallback() {
            @Override
            public void onResult(boolean success, LockStatus status, Packet respose) {
                if (callback != null) {
                    if (success) {
                        if (respose.getHeader() == 0x5a && respose.getCommand() == 0x11) {
                            byte[] bytes = respose.getData();
                            info = new KeyInfo(bytes[0], bytes[1]);
                            callback.onResult(true, LockStatus.None, info);
                            return;
                        }
                        callback.onResult(false, LockStatus.Identify_Check_Failed, null);
                    } else {
                        callback.onResult(false, status, null);
                    }
                    disconnect();
                }
            }
        }, 1);
    }

    public LockController(Context context) {
        link = new BleLink(context);
    }

    /**
     * Connects and identifies if needed, then writes the packet; a failed connection reaches
     * packetCallback with its status.
     */
    private void sendCommand(final Packet request, final BleLink.PacketCallback packetCallback, final int followCount) {
        ensureConnected(new ResultCallback() {
            @Override
            public void onResult(boolean success, LockStatus status, Object value) {
                if (success) {
                    link.writeData(request.toBytes(), packetCallback, followCount);
                } else {
                    packetCallback.onResult(false, status, null);
                }
            }
        });
    }

    /**
     * When already connected, returns the cached info at once; otherwise it connects and then
     * identifies, and the identify result becomes this callback's result.
     */
    public void ensureConnected(final ResultCallback callback) {
        if (link.isConnected()) {
            callback.onResult(true, LockStatus.None, info);

            return;
        }

        link.connect(new ResultCallback() {
            @Override
            public void onResult(boolean success, LockStatus status, Object value) {
                if (success) {
                    LockController.this.identify(address, callback);
                } else {
                    LockController.this.disconnect();

                    callback.onResult(false, status, null);
                }
            }
        });
    }

    public void disconnect() {
        link.disconnect();
    }

    /**
     * Sends a 0x55/0x02 packet and expects two replies. A matching reply (0x5a/0x02) is held back
     * while another is still awaited, and only the last reports success with info.state set to
     * Lock. A non-matching first reply ends the request through link.finish, which calls this same
     * callback again with nothing pending, so it then reports LockFailed.
     */
    public void lock(final ResultCallback callback) {
        Packet request = new Packet((byte) 0x55, (byte) 0x02, null);

        sendCommand(request, new BleLink.PacketCallback() {
            @Override
            public void onResult(boolean success, LockStatus status, Packet response) {
                if (callback != null) {
                    if (success) {
                        if (response.getHeader() == 0x5a && response.getCommand() == 0x02) {
                            if (!link.hasPendingData()) {
                                info.state = LockAction.Lock.getCode();
                                callback.onResult(true, LockStatus.None, info);
                            }
                        } else {
                            if (link.hasPendingData()) {
                                link.finish(true, LockStatus.LockFailed, response);
                            } else {
                                info.state = LockAction.LockFailed.getCode();
                                callback.onResult(false, LockStatus.LockFailed, info);
                            }
                        }
                    } else {
                        callback.onResult(false, status, info);
                    }
                }
            }
        }, 2);
    }

    /**
     * The link is dropped first, and addr is stored as the identify code only when selectDevice
     * accepts deviceType.
     */
    public boolean connect(String deviceType, String addr) {
        link.disconnect();
        boolean valid = link.selectDevice(deviceType);
        if (valid) {
            this.address = addr;
        }

        return valid;
    }

    /**
     * Same flow as lock, with command 0x01, success state Unlock and failure UnlockFailed.
     */
    public void unlock(final ResultCallback callback) {
        Packet request = new Packet((byte) 0x55, (byte) 0x01, null);

        sendCommand(request, new BleLink.PacketCallback() {
            @Override
            public void onResult(boolean success, LockStatus status, Packet response) {
                if (callback != null) {
                    if (success) {
                        if (response.getHeader() == 0x5a && response.getCommand() == 0x01) {
                            if (!link.hasPendingData()) {
                                info.state = LockAction.Unlock.getCode();
                                callback.onResult(true, LockStatus.None, info);
                            }
                        } else {
                            if (link.hasPendingData()) {
                                link.finish(true, LockStatus.UnlockFailed, response);
                            } else {
                                info.state = LockAction.UnlockFailed.getCode();
                                callback.onResult(false, LockStatus.UnlockFailed, info);
                            }
                        }
                    } else {
                        callback.onResult(false, status, info);
                    }
                }
            }
        }, 2);
    }
}
