// Stand-in for the TY NFC card SDK core (ty.sdk.lib.core.common), a vendor-internal library not on Maven Central.
// The SDK's toast interceptor; the stand-in lets every toast through, so it holds nothing.
package ty.sdk.lib.core.common.toast;

public class ToastInterceptor {
}
