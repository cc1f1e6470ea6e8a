// Stand-in for the TY NFC card SDK's web bridge (app.web.bridge.SynergyJsBridge), a vendor-internal library not on
// Maven Central. The page it serves (the SDK's web assets) is not part of this build, so the stand-in exposes no
// JavaScript methods: it is added to the WebView and holds its activity, nothing more.
package app.web.bridge;

import android.app.Activity;

public class SynergyJsBridge {

    private final Activity mActivity;

    public SynergyJsBridge(Activity activity) {
        mActivity = activity;
    }
}
