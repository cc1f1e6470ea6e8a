// Stand-in for Apache Cordova (org.apache.cordova) as patched by the vendor of the embedded JS-SDK; no served
// framework has the patched parts. Plain stand-in: there is no Cordova web view in this build; only the vendor's static
// "isvalid" switch (whether the JS-SDK licence check passed) is kept.
package org.apache.cordova;

public class CordovaWebViewImpl {

    /** Whether the JS-SDK licence check passed; written by the SDK, false until then. */
    public static boolean isvalid = false;

    private CordovaWebViewImpl() {
    }
}
