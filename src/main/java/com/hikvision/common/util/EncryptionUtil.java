/*
 * Transforms bytes by XORing them with two fixed keys in turn and encoding the result as uppercase
 * hex, while decrypt parses that hex and XORs with the same keys. Since XOR is its own inverse,
 * encrypt followed by decrypt returns the original bytes.
 */
package com.hikvision.common.util;

import java.io.UnsupportedEncodingException;

public class EncryptionUtil {

    public static final String KEY1 = "hikpark";
    public static final String KEY2 = "encrypt";
    /**
     * Index in this table equals the nibble value, used for both encoding and decoding.
     */
    public static final String hexStr = "0123456789ABCDEF";

    public static String binaryToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xF0 before shifting avoids sign extension, so byte 0xA3 gives 'A' then
            // '3'.
            sb.append(hexStr.charAt((bytes[i] & 0xF0) >> 4));
            sb.append(hexStr.charAt((bytes[i] & 0x0F)));
        }
        return sb.toString();
    }

    public static byte[] hexStringToBinary(String hexString) {
        // Expects uppercase hex as binaryToHexString produces; an odd trailing character is
        // ignored by the halved length.
        byte[] bytes = new byte[hexString.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (hexStr.indexOf(hexString.charAt(2 * i)) << 4);
            bytes[i] |= (byte) hexStr.indexOf(hexString.charAt(2 * i + 1));
        }
        return bytes;
    }

    public static byte[] bitwise(byte[] bytes, String key) throws UnsupportedEncodingException {
        // getBytes uses the platform default charset.
        byte[] keyBytes = key.getBytes();
        int j = 0;
        byte[] result = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // j wraps so the key repeats over longer input: with an n-byte key, input byte n uses
            // key byte 0 again.
            if (j >= keyBytes.length) {
                j = 0;
            }
            // The XOR is computed as an int; byteValue keeps its low 8 bits.
            result[i] = Integer.valueOf(bytes[i] ^ keyBytes[j]).byteValue();
            j++;
        }
        return result;
    }

    public static byte[] decrypt(String hexStr) throws UnsupportedEncodingException {
        byte[] bytes = hexStringToBinary(hexStr);
        // Applies the keys in reverse of encrypt; because XOR commutes, either order yields the
        // same bytes.
        return bitwise(bitwise(bytes, KEY2), KEY1);
    }

    public static String encrypt(byte[] bytes) throws UnsupportedEncodingException {
        return binaryToHexString(bitwise(bitwise(bytes, KEY1), KEY2));
    }
}
