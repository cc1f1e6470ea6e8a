// Stand-in for the CloudWalk liveness SDK (cn.cloudwalk.libproject.util.Base64Util), a vendor SDK not on Maven
// Central. Real Base64 (standard alphabet, no line breaks).
package cn.cloudwalk.libproject.util;

import android.util.Base64;

public final class Base64Util {

    private Base64Util() {
    }

    public static String encode(byte[] data) {
        return data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
