// Stand-in for com.ai.jni.JniApi, the app's native (JNI) library, which is not available here.
// Written from its callers (EncryptRule, TypedRunnable) in plain Java with javax.crypto, no Android
// classes, so the store server stand-in uses the same cipher:
// AES/CBC/PKCS5Padding, the AES-128 key = the first 16 bytes of SHA-256(key bytes), and the
// 16-byte IV travels in front of the ciphertext, so decoding needs only the key.
// encodeAES takes its IV from `dev` (MD5 of the token the request carries); get_dev wraps this
// device's id (read by init_dev) under the token, so a server that knows the token reads it back.
package com.ai.jni;

import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collections;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class JniApi {
    private static final int IV_SIZE = 16;
    private static final SecureRandom RANDOM = new SecureRandom();

    private volatile String deviceId = "";

    public JniApi() {
    }

    /**
     * Reads the device id. Mode 1 takes the hardware address of the first network interface that
     * has one ("aa:bb:cc:dd:ee:ff"); any other mode, or no such interface, leaves the id empty.
     */
    public void init_dev(int mode) {
        String id = "";
        if (mode == 1) {
            try {
                for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    byte[] mac = ni.getHardwareAddress();
                    if (mac != null && mac.length > 0) {
                        StringBuilder sb = new StringBuilder();
                        for (byte b : mac) {
                            sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02x", b & 0xff));
                        }
                        id = sb.toString();
                        break;
                    }
                }
            } catch (Exception e) {
                id = "";
            }
        }
        deviceId = id;
    }

    /** Encrypts data under key with the IV taken from dev (the request's token). */
    public byte[] encodeAES(byte[] key, byte[] dev, byte[] data) {
        return encrypt(key, Arrays.copyOf(digest("MD5", dev == null ? new byte[0] : dev), IV_SIZE), data);
    }

    /** Reads back what encodeAES or testencodeByAES made; empty on failure. */
    public byte[] decodeAES(byte[] key, byte[] data) {
        return decrypt(key, data);
    }

    /** The device id read by init_dev, encrypted under data (the token). */
    public byte[] get_dev(Object env, byte[] data) {
        return testencodeByAES(data, deviceId.getBytes());
    }

    /** Encrypts data under the caller's key with a random IV. */
    public byte[] testencodeByAES(byte[] key, byte[] data) {
        byte[] iv = new byte[IV_SIZE];
        RANDOM.nextBytes(iv);
        return encrypt(key, iv, data);
    }

    public byte[] testdecodeByAES(byte[] key, byte[] data) {
        return decrypt(key, data);
    }

    private static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher cipher(int mode, byte[] key, byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] aesKey = Arrays.copyOf(digest("SHA-256", key == null ? new byte[0] : key), 16);
        cipher.init(mode, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    private static byte[] encrypt(byte[] key, byte[] iv, byte[] data) {
        try {
            byte[] body = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(data == null ? new byte[0] : data);
            byte[] out = Arrays.copyOf(iv, IV_SIZE + body.length);
            System.arraycopy(body, 0, out, IV_SIZE, body.length);
            return out;
        } catch (Exception e) {
            return new byte[0];
        }
    }

    private static byte[] decrypt(byte[] key, byte[] data) {
        if (data == null || data.length <= IV_SIZE) {
            return new byte[0];
        }
        try {
            return cipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(data, IV_SIZE))
                    .doFinal(data, IV_SIZE, data.length - IV_SIZE);
        } catch (Exception e) {
            return new byte[0];
        }
    }
}
