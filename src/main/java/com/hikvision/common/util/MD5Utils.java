/*
 * Computes MD5 digests as 32-character lowercase hex, either by streaming a file or by hashing a
 * string's UTF-8 bytes. Both methods return null on failure instead of throwing.
 */
package com.hikvision.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;

public class MD5Utils {

    /**
     * 传递文件计算MD5值
     */
    public static String getMD5(File file) {
        // A missing path or a directory returns null before any reading.
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Reads 1 KB at a time, never holding the whole file in memory.
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        BigInteger bigInt = null;
        if (digest != null) {
            // Signum 1 treats the digest as unsigned, so no byte value turns it negative.
            bigInt = new BigInteger(1, digest.digest());
        }
        if (bigInt != null) {
            // BigInteger drops leading zero bytes; %032x pads them back, so a digest starting 0x0a
            // still yields 32 characters beginning "0a".
            return String.format("%032x", bigInt);
        }
        return null;
    }

    /**
     * 传递字符串，计算MD5值
     *
     * @param str 要计算的字符串
     * @return 返回32位的MD5
     */
    public static String getMD5(String str) {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f' };
        try {
            byte[] btInput = str.getBytes("UTF-8");
            // 获得MD5摘要算法的MessageDigest对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得密文
            byte[] md = mdInst.digest();
            // 把密文转换成十六进制的字符串形式
            int j = md.length;
            char hexChars[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte digestByte = md[i];
                // >>> binds tighter than &, and the mask discards the sign-extended bits, so byte
                // 0xAB gives 'a' here and 'b' on the next line.
                hexChars[k++] = hexDigits[digestByte >>> 4 & 0x0f];
                hexChars[k++] = hexDigits[digestByte & 0x0f];
            }
            return new String(hexChars);
        } catch (Exception e) {
            // Also reached for a null string, whose getBytes call throws.
            return null;
        }
    }
}
