// Stand-in for the Suzhou gov sign-in SDK (com.szgov.oauth.ISzdApi), a vendor SDK not on Maven Central.
package com.szgov.oauth;

public interface ISzdApi {

    boolean registerApp(String appKey);

    boolean isSzdAppInstalled();

    void sendOauthRequest(RequestCallback callback, String scope, String nonce);
}
