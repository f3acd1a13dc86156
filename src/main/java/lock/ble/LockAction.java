/*
 * Lists lock positions and outcomes, each with a label and the one-byte code stored in
 * KeyInfo.state.
 */
package lock.ble;

public enum LockAction {
    Lock("升起", (byte) 0),
    Unlock("降下", (byte) 1),
    UnlockFailed("降下失败", (byte) 2),
    LockFailed("升起失败", (byte) 0x03),
    Unknown("未知", (byte) 0x88);

    private String name;
    private byte code;

    LockAction(String name, byte code) {
        this.name = name;
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }
}
