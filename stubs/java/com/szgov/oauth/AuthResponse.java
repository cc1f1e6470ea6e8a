// Stand-in for the Suzhou gov sign-in SDK (com.szgov.oauth.AuthResponse), a vendor SDK not on Maven Central.
package com.szgov.oauth;

/** The answer to a sign-in request: status ("0" when granted), the auth code and the nonce sent. */
public class AuthResponse {

    private final String mStatusCode;
    private final String mAuthCode;
    private final String mNonce;

    public AuthResponse(String statusCode, String authCode, String nonce) {
        mStatusCode = statusCode;
        mAuthCode = authCode;
        mNonce = nonce;
    }

    public String getStatusCode() {
        return mStatusCode;
    }

    public String getAuthCode() {
        return mAuthCode;
    }

    public String getNonce() {
        return mNonce;
    }
}
