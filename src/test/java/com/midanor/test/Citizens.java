/*
 * Makes test people and merchant actions through the server's HTTP calls via SignIn.call; the only
 * screen involved is the final login in verified. Each helper gets a fresh session through token,
 * so none relies on a session stored earlier. winner retries across new people because draws are
 * random. verifyAsMerchant encrypts the prize code under a key derived from the merchant's token,
 * so the token that seals the code must be the one sent with it.
 */
package com.midanor.test;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * People the lottery and wallet tests start from, made over the stand-in server's own calls: a
 * person whose identity is verified, a person who has won a prize, and the seed merchant's
 * verification of a prize.
 */
public final class Citizens {

    /** The seed merchant account (password {@link SignIn#PASSWORD}). */
    public static final String MERCHANT = "13900000001";

    private Citizens() {
    }

    /** A person who has won a prize: phone, a session token, the prize code and name. */
    public static final class Win {
        public final String phone;
        public final String token;
        public final String code;
        public final String name;

        /**
         * Package-private, so outside this package only winner builds a Win.
         */
        Win(String phone, String token, String code, String name) {
            this.phone = phone;
            this.token = token;
            this.code = code;
            this.name = name;
        }
    }

    /** A new session of the account, made over the server's login call. */
    public static String token(String phone) {
        // Every call opens a new session; the data.token it returns is what the other calls pass
        // as "token".
        return SignIn.call("POST", "/app_api/user/login", "loginname", phone, "password", SignIn.PASSWORD)
                .getAsJsonObject("data").get("token").getAsString();
    }

    /** A new person whose identity (name 李四) the server has verified, logged in through the login screen. */
    public static String verified() {
        String phone = SignIn.newPerson();
        // A fresh id number is used each time, so no two verified people share one identity.
        SignIn.call("POST", "/app_api/user/certificationNormal", "token", token(phone), "realName", "李四",
                "idCode", SignIn.freshIdNumber());
        SignIn.login(phone, false);
        return phone;
    }

    /** Draws for new people over the server until one wins (about half the draws win, three a day each). */
    public static Win winner() {
        // At most 20 people × 3 draws = 60 draws, returning at the first win. At the stated odds
        // of about half, losing all 60 would be about one chance in 2^60.
        for (int n = 0; n < 20; n++) {
            String phone = SignIn.newPerson();
            String token = token(phone);
            for (int i = 0; i < 3; i++) {
                com.google.gson.JsonObject d = SignIn.call("POST", "/society/app_api/lottery/run", "token", token)
                        .getAsJsonObject("data");
                if (d.get("win").getAsBoolean()) {
                    return new Win(phone, token, d.get("prizeCode").getAsString(), d.get("prizeName").getAsString());
                }
            }
        }
        throw new AssertionError("nobody won in 60 draws");
    }

    /** The seed merchant verifies the prize over the server, its code sealed as the app seals it. */
    public static void verifyAsMerchant(String code) {
        // The merchant's token both authenticates the call and keys the seal, so the same value is
        // used for both.
        String token = token(MERCHANT);
        com.google.gson.JsonObject answer = SignIn.call("POST", "/society/app_api/merchant/verify", "token", token,
                "prizeCode", sealed(code, token));
        if (!answer.get("success").getAsBoolean()) {
            throw new AssertionError("server refused: " + answer);
        }
    }

    /** AES/CBC/PKCS5 under the first 16 bytes of SHA-256 of the token; Base64 of IV + ciphertext. */
    private static String sealed(String code, String token) {
        try {
            // Key = the first 16 bytes of SHA-256 of the token's UTF-8 bytes, which makes it an
            // AES-128 key.
            byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256")
                    .digest(token.getBytes(StandardCharsets.UTF_8)), 16);
            // A fresh random IV for each seal, so sealing the same code twice gives different
            // output.
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] secret = cipher.doFinal(code.getBytes(StandardCharsets.UTF_8));
            // Layout: bytes 0–15 are the IV, then the ciphertext. For example, a 6-byte code pads
            // to one 16-byte block, giving 32 bytes and 44 Base64 characters.
            byte[] all = Arrays.copyOf(iv, 16 + secret.length);
            System.arraycopy(secret, 0, all, 16, secret.length);
            return Base64.getEncoder().encodeToString(all);
        } catch (java.security.GeneralSecurityException e) {
            // Checked crypto exceptions become test failures.
            throw new AssertionError(e);
        }
    }
}
