// Stand-in for the Suzhou gov sign-in SDK (com.szgov.oauth.RequestCallback), a vendor SDK not on Maven Central.
package com.szgov.oauth;

public interface RequestCallback {
    void onAuthResponse(AuthResponse response);
}
