/*
 * Receives a controller operation's outcome, with KeyInfo or null as the value.
 */
package lock.ble;

public interface ResultCallback {
    void onResult(boolean success, LockStatus status, Object value);
}
