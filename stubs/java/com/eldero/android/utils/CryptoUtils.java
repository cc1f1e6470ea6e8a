// Stand-in for CryptoUtils of the embedded real-name JS-SDK (com.eldero.android), the cipher the vendor's user
// gateway uses for request and reply data; its algorithm and keys are not part of this build.
// Plain stand-in: it can't encrypt or decrypt, so both calls throw and callers take their failure path.
package com.eldero.android.utils;

public final class CryptoUtils {

    private CryptoUtils() {
    }

    public static String encrypt(String key, String data) throws Exception {
        throw new Exception("CryptoUtils is not available in this build");
    }

    public static String decrypt(String key, String data) throws Exception {
        throw new Exception("CryptoUtils is not available in this build");
    }
}
