// Stand-in for the TY NFC card SDK core (ty.sdk.lib.core.common), a vendor-internal library not on Maven Central.
package ty.sdk.lib.core.common;

/** The SDK's debug switch: when on, card traffic is logged. */
public final class DebugConfig {

    public static boolean enabled = false;

    private DebugConfig() {
    }
}
