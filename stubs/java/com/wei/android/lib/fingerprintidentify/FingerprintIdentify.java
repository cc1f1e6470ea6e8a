// Stand-in for the FingerprintIdentify library (com.wei.android.lib:fingerprint-identify), which is not on
// Maven Central. Plain stand-in: this build has no fingerprint sensor, so the hardware, an enrolled
// fingerprint and fingerprint identification are all reported "not available", and startIdentify starts
// nothing and never reports a match.
package com.wei.android.lib.fingerprintidentify;

import android.content.Context;

import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

public class FingerprintIdentify {

    /**
     * The context is ignored and no fingerprint module is set up, unlike the library's
     * constructor.
     */
    public FingerprintIdentify(Context context) {
    }

    /** No sensor in this build. */
    public boolean isHardwareEnable() {
        return false;
    }

    /** Nothing can be enrolled without a sensor. */
    public boolean isRegisteredFingerprint() {
        return false;
    }

    /** Needs hardware and an enrolled fingerprint; neither is there. */
    public boolean isFingerprintEnable() {
        return isHardwareEnable() && isRegisteredFingerprint();
    }

    /** Identification is not available: nothing is started and the listener hears nothing. */
    public void startIdentify(int maxAvailableTimes, BaseFingerprint.FingerprintIdentifyListener listener) {
    }

    public void cancelIdentify() {
    }
}
