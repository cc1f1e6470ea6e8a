/*
 * Turns a prize code into a Base64 string. It AES-encrypts the code under a key derived afresh
 * from the login token at each call, with a new random IV sent in front of the ciphertext. One
 * shared instance is created lazily under double-checked locking, and only mRandom is shared
 * between calls.
 */
package com.yx.dtbonus.util;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.midanor.dtbase.utils.SharedPreferencesUtil;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 奖品码加密：奖品详情、核销详情和核销请求里的奖品码都以密文发送。
 * <p>
 * AES-128/CBC/PKCS5Padding. The key is the first 16 bytes of SHA-256 over the UTF-8 login token
 * of the current user, which the server also holds for that session, so the ciphertext is good
 * only with the token sent beside it. Output: Base64 (no wrap) of a fresh random 16-byte IV
 * followed by the ciphertext.
 */
public class EncryptUtil {

    private static final String TAG = "EncryptUtil";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;
    private static final int KEY_LENGTH = 16;

    /**
     * volatile lets the unlocked first check see a fully built instance.
     */
    private static volatile EncryptUtil sInstance;

    private final SecureRandom mRandom = new SecureRandom();

    private EncryptUtil() {
    }

    /**
     * The token is read through SharedPreferencesUtil, which holds the application context, so
     * the given context is not kept.
     */
    public static EncryptUtil getInstance(Context context) {
        if (sInstance == null) {
            synchronized (EncryptUtil.class) {
                if (sInstance == null) {
                    sInstance = new EncryptUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * @param plain 明文奖品码
     * @return 密文；明文为 null 或加密失败时返回 null（请求随之被服务器拒绝）
     */
    public String encrypt(String plain) {
        if (plain == null) {
            return null;
        }
        try {
            // A fresh IV per call makes two encryptions of the same code differ.
            byte[] iv = new byte[IV_LENGTH];
            mRandom.nextBytes(iv);
            // A Cipher keeps state between init and doFinal, so each call builds its own instead
            // of sharing one.
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key(), "AES"), new IvParameterSpec(iv));
            byte[] secret = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            // The layout is IV then ciphertext. A 6-byte code pads to one 16-byte block, giving 32
            // bytes and 44 Base64 characters. A 16-byte code gets a whole padding block, giving 48
            // bytes and 64 characters.
            byte[] out = new byte[IV_LENGTH + secret.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(secret, 0, out, IV_LENGTH, secret.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            Log.e(TAG, "encrypt failed", e);
            return null;
        }
    }

    /**
     * Read on every call, so a login change takes effect on the next request.
     */
    private byte[] key() throws GeneralSecurityException {
        String token = SharedPreferencesUtil.getToken();
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] hash = digest.digest((token == null ? "" : token).getBytes(StandardCharsets.UTF_8));
        // SHA-256 gives 32 bytes, and the first 16 make an AES-128 key.
        return Arrays.copyOf(hash, KEY_LENGTH);
    }
}
