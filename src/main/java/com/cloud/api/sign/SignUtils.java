/*
 * Stateless helpers for request signing: one shared SecureRandom supplies the sr value, and sign
 * hashes a canonical parameter string. getRandom, createSignRandom and generateSr all return the
 * same kind of value.
 */
package com.cloud.api.sign;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名工具
 */
public class SignUtils {

    private static final SecureRandom RANDOM = new SecureRandom();

    /** 签名用的随机数sr */
    public static int getRandom() {
        // The bound is exclusive, so sr ranges from 0 to Integer.MAX_VALUE - 1 and is never
        // negative.
        return RANDOM.nextInt(Integer.MAX_VALUE);
    }

    public static int createSignRandom() {
        return getRandom();
    }

    public static int generateSr() {
        return getRandom();
    }

    /**
     * 签名：参数按key排序，以key=value用'&'连接，取SHA-256的十六进制小写串
     */
    public static String sign(Context context, Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        // Copying into a TreeMap sorts by key whatever map is passed; {ts=5, appId=a} gives the
        // string "appId=a&ts=5".
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            // A null value signs as empty, so key=null and key= give the same string.
            builder.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(builder.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps leading zeros and renders negative bytes unsigned, so each byte gives
                // two characters and the result is always 64 long.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // SHA-256 is required on every Java platform, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
