// Stand-in for gm2.SmCryptoUtil (SM2 public-key encryption) of the embedded real-name JS-SDK (com.eldero.android),
// used by WiiauthPlugin and CloudWalk for the data sent to and received from the vendor's face-authentication gateway; the
// gateway's private key is not part of this build.
// Plain stand-in: it can't encrypt or decrypt, so both calls throw and callers take their failure path.
package com.eldero.android.utils.gm2;

public final class SmCryptoUtil {

    private SmCryptoUtil() {
    }

    public static String sm2Encode(String data, String publicKey) {
        throw new IllegalStateException("SM2 is not available in this build");
    }

    public static String sm2Decode(String data, String privateKey) {
        throw new IllegalStateException("SM2 is not available in this build");
    }
}
