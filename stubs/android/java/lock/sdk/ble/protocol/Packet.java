/**
 * Stand-in for the pshare lock protocol packet: header, data length, command, data, then a check byte that
 * XORs all bytes before it (so a packet is its data length plus 4 bytes, as BleLink expects).
 */
package lock.sdk.ble.protocol;

public class Packet {
    private final byte header;
    private final byte command;
    private final byte[] data;

    public Packet(byte header, byte command, byte[] data) {
        this.header = header;
        this.command = command;
        this.data = data == null ? new byte[0] : data;
    }

    public byte getHeader() {
        return header;
    }

    public byte getCommand() {
        return command;
    }

    public byte[] getData() {
        return data;
    }

    public byte[] toBytes() {
        byte[] bytes = new byte[data.length + 4];
        bytes[0] = header;
        bytes[1] = (byte) data.length;
        bytes[2] = command;
        System.arraycopy(data, 0, bytes, 3, data.length);
        bytes[bytes.length - 1] = check(bytes, bytes.length - 1);
        return bytes;
    }

    /** Null when the bytes are not one whole packet with a matching check byte. */
    public static Packet parse(byte[] bytes) {
        if (bytes == null || bytes.length < 4 || (bytes[1] & 0xff) + 4 != bytes.length
                || check(bytes, bytes.length - 1) != bytes[bytes.length - 1]) {
            return null;
        }
        byte[] data = new byte[bytes.length - 4];
        System.arraycopy(bytes, 3, data, 0, data.length);
        return new Packet(bytes[0], bytes[2], data);
    }

    private static byte check(byte[] bytes, int length) {
        byte check = 0;
        for (int i = 0; i < length; i++) {
            check ^= bytes[i];
        }
        return check;
    }
}
