// Stand-in for Apache Cordova (org.apache.cordova) as patched by the vendor of the embedded JS-SDK; no served
// framework has the patched parts. Plain stand-in: with no Cordova web view to answer, a result is only logged.
package org.apache.cordova;

import android.util.Log;

public class CallbackContext {

    private final String mCallbackId;

    public CallbackContext(String callbackId) {
        mCallbackId = callbackId;
    }

    public void success(String message) {
        Log.d("CallbackContext", "no web view to answer " + mCallbackId + " (success)");
    }

    public void error(String message) {
        Log.d("CallbackContext", "no web view to answer " + mCallbackId + " (error)");
    }
}
