/*
 * Exposes one native method whose library loads at class initialization.
 */
package secret;

public class GetKey {

    static {
        System.loadLibrary("SmkNativeSdk");
    }

    public static native String getSecureKey();
}
