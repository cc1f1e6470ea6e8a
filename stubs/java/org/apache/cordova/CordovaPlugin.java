// Stand-in for Apache Cordova (org.apache.cordova) as patched by the vendor of the embedded JS-SDK; no served
// framework has the patched parts. Plain stand-in: the base of a plugin; with no Cordova engine in this build, nothing
// creates plugins or calls them.
package org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONException;

public class CordovaPlugin {

    /** The host, set by the engine that creates the plugin. */
    public CordovaInterface cordova;

    /** Runs an action from JavaScript; false when the action is unknown. */
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        return false;
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults)
            throws JSONException {
    }

    public void onDestroy() {
    }
}
