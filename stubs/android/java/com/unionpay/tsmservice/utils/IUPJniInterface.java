/** Stand-in for the UnionPay TSM SDK's native signer: not available here, and never reached because the key handshake fails first. */
package com.unionpay.tsmservice.utils;

public class IUPJniInterface {

    private IUPJniInterface() {
    }

    public static String mSK() {
        throw unavailable();
    }

    public static String rER(String key, String material) {
        throw unavailable();
    }

    public static String dMG(String key, String material) {
        throw unavailable();
    }

    public static void sSK(String sign) {
        throw unavailable();
    }

    public static void uSKT(String packageName, String sign) {
        throw unavailable();
    }

    private static UnsupportedOperationException unavailable() {
        return new UnsupportedOperationException("the TSM native signer is not available");
    }
}
