/*
 * Outcome codes that link and controller callbacks report alongside their success flag.
 */
package lock.ble;

public enum LockStatus {
    None,
    Identify_Check_Failed,
    Connect_TimeOut,
    Operate_TimeOut,
    Operating,
    Disconnected,
    DataFormatError,
    NoSignal,
    ParamError,
    UnlockFailed,
    LockFailed,
    BLE_ERROR
}
