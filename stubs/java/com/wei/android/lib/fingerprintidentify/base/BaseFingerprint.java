// Stand-in for the FingerprintIdentify library (com.wei.android.lib:fingerprint-identify), which is not on
// Maven Central. Only the listener type the code implements is declared here.
package com.wei.android.lib.fingerprintidentify.base;

public abstract class BaseFingerprint {

    /** What an identification reports back. */
    public interface FingerprintIdentifyListener {
        void onSucceed();

        void onNotMatch(int availableTimes);

        void onFailed(boolean isDeviceLocked);

        void onStartFailedByDeviceLocked();
    }
}
