/*
 * Holds one process-wide static flag that any code may switch at runtime.
 */
package nfc.common;

/**
 * Debug switch of the NFC card code: when on, every APDU and answer is logged.
 */
public final class DebugConfig {

    public static boolean enabled = false;

    private DebugConfig() {
    }
}
