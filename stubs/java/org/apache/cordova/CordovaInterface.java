// Stand-in for Apache Cordova (org.apache.cordova) as patched by the vendor of the embedded JS-SDK; no served
// framework has the patched parts.
package org.apache.cordova;

import android.app.Activity;

import java.util.concurrent.ExecutorService;

/** What a plugin can ask of its host activity. */
public interface CordovaInterface {

    Activity getActivity();

    ExecutorService getThreadPool();

    boolean hasPermission(String permission);

    void requestPermissions(CordovaPlugin plugin, int requestCode, String[] permissions);
}
