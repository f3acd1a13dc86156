/*
 * Encrypts and decrypts strings with an RSA key pair held in the Android keystore under one fixed
 * alias, through a lazily created singleton. Each string method locks on the class, loads the
 * keystore once, makes sure the key pair exists, then runs RSA/ECB/PKCS1Padding over fixed-size
 * blocks and joins the results. Ciphertext travels as URL-safe Base64. After clearKeystore deletes
 * the alias, the next call creates a new pair, and older ciphertext no longer decrypts.
 */
package com.hikvision.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

/**
 * 使用非对称加密进行数据加密
 */
public class KeyStoreUtil {

    /**
     * Certificate subject for the key pair generated below API 23.
     */
    private static final String SX500_PRINCIPAL_NAME = "CN=MyKey, O=Android Authority";
    /**
     * The one alias used for key creation, lookup, encryption, decryption and deletion.
     */
    private static final String KEY_ALIAS = "KeyAlias";

    /**
     * Last context passed in; only the pre-API-23 spec builder reads it.
     */
    private Context mContext;
    /**
     * Loaded by initKeyStore or clearKeystore; null before either runs.
     */
    private KeyStore mKeyStore;

    private KeyStoreUtil() {
    }

    /**
     * Generates the pair only when the alias is absent, so an existing key is kept. Failures are
     * printed and swallowed; the caller's later use of the key then throws inside its own catch
     * and yields an empty string.
     */
    private void createNewKeys() {
        try {
            if (mKeyStore.containsAlias(KEY_ALIAS)) {
                return;
            }
            KeyPairGenerator keyPairGenerator;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // 1. 创建开始和结束的日期，其中的键在此日期内有效
                Calendar start = Calendar.getInstance();
                Calendar end = Calendar.getInstance();
                // 1000年以后过期
                end.add(Calendar.YEAR, 1000);
                // 2. 创建所需要的KeyPairGeneratorSpec，用来创建你的密钥
                KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(
                        mContext)
                        .setAlias(KEY_ALIAS) // 设置别名
                        .setSubject(new X500Principal(SX500_PRINCIPAL_NAME))
                        .setSerialNumber(BigInteger.ONE)
                        .setStartDate(start.getTime())
                        .setEndDate(end.getTime())
                        .build();
                // 3. 获取KeyPairGenerator实例
                keyPairGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
                keyPairGenerator.initialize(spec);
            } else {
                // From API 23, the spec must list PKCS#1 padding to match the transformation both
                // string methods request.
                keyPairGenerator = KeyPairGenerator
                        .getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");
                // 设置RSA加解密的算法
                KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec.Builder(
                        KEY_ALIAS, KeyProperties.PURPOSE_DECRYPT)
                        .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                        .setUserAuthenticationRequired(false) // 是否需要用户验证
                        .build();
                keyPairGenerator.initialize(keyGenParameterSpec);
            }
            // 生成密钥
            keyPairGenerator.generateKeyPair();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The JVM runs Holder's static initializer once, thread-safely, when this first touches
     * Holder.
     */
    public static KeyStoreUtil getInstance() {
        return Holder.sKeyStoreUtil;
    }

    /**
     * Callers already hold the class lock; monitors are reentrant, so this nested block cannot
     * deadlock.
     */
    private void initKeyStore(Context context) {
        synchronized (KeyStoreUtil.class) {
            try {
                if (mKeyStore == null) {
                    mKeyStore = KeyStore.getInstance("AndroidKeyStore");
                    mKeyStore.load(null);
                }
                mContext = context;
                createNewKeys();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 清空keystore
     */
    public void clearKeystore() {
        // Reloads the keystore first, so it works even before any string method has run.
        try {
            mKeyStore = KeyStore.getInstance("AndroidKeyStore");
            mKeyStore.load(null);
            mKeyStore.deleteEntry(KEY_ALIAS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty input and any failure, such as bad Base64, a wrong key or a corrupt block, both return
     * "", so callers cannot tell them apart.
     */
    public String decryptString(String encryptString, Context context) {
        if (TextUtils.isEmpty(encryptString)) {
            return "";
        }
        String decryptedText = "";

        synchronized (KeyStoreUtil.class) {
            initKeyStore(context);
            try {
                PrivateKey privateKey = (PrivateKey) mKeyStore.getKey(KEY_ALIAS, null);
                Cipher output = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                output.init(Cipher.DECRYPT_MODE, privateKey);

                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                // Must match the URL_SAFE flag used by encryptString.
                byte[] unEncryBytes = Base64.decode(encryptString, Base64.URL_SAFE);
                int inputLength = unEncryBytes.length;
                int offSet = 0;
                int i = 0;
                while (inputLength - offSet > 0) {
                    byte[] cache;
                    // Reads 256-byte blocks, the RSA output size for a 2048-bit key; 768 bytes
                    // decrypt at offsets 0, 256 and 512.
                    if (inputLength - offSet > 256) {
                        cache = output.doFinal(unEncryBytes, offSet, 256);
                    } else {
                        cache = output.doFinal(unEncryBytes, offSet, inputLength - offSet);
                    }
                    outputStream.write(cache, 0, cache.length);
                    i++;
                    offSet = i * 256;
                }
                byte[] decryptBytes = outputStream.toByteArray();
                outputStream.close();
                // Decoding only after all blocks are joined keeps characters that straddle a block
                // boundary intact.
                decryptedText = new String(decryptBytes, 0, decryptBytes.length, StandardCharsets.UTF_8);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return decryptedText;
    }


    public String encryptString(String decryptString, Context context) {
        if (TextUtils.isEmpty(decryptString)) {
            return "";
        }
        String encryptedText = "";

        synchronized (KeyStoreUtil.class) {
            initKeyStore(context);
            try {
                // Encryption needs only the public key, taken from the stored certificate.
                PublicKey publicKey = mKeyStore.getCertificate(KEY_ALIAS).getPublicKey();
                Cipher encrypt = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                encrypt.init(Cipher.ENCRYPT_MODE, publicKey);

                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                byte[] decryptArray = decryptString.getBytes();
                int inputLength = decryptArray.length;
                int offSet = 0;
                int i = 0;
                byte[] encryptBytes;
                byte[] cache;
                // Chunks of at most 244 bytes stay under the 245-byte PKCS#1 limit for 2048-bit
                // RSA; 500 bytes split as 244, 244 and 12 and give 768 bytes of ciphertext.
                while (inputLength - offSet > 0) {
                    if (inputLength - offSet > 244) { // RSA加密单个byte数组时长度过长加密失败
                        cache = encrypt.doFinal(decryptArray, offSet, 244);
                    } else {
                        cache = encrypt.doFinal(decryptArray, offSet, inputLength - offSet);
                    }
                    outputStream.write(cache, 0, cache.length);
                    i++;
                    offSet = i * 244;
                }
                encryptBytes = outputStream.toByteArray();
                outputStream.close();
                // Without NO_WRAP the output gets line breaks every 76 characters plus '='
                // padding; the decoder accepts both.
                encryptedText = Base64.encodeToString(encryptBytes, Base64.URL_SAFE);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return encryptedText;
    }

    private static class Holder {
        @SuppressLint("StaticFieldLeak")
        private static KeyStoreUtil sKeyStoreUtil = new KeyStoreUtil();
    }
}
