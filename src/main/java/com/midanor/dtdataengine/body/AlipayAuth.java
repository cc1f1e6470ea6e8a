/*
 * The token and auth code are fixed at construction. There are no setters or getters, so they
 * leave only in the body.
 */
package com.midanor.dtdataengine.body;

/**
 * Body of /app_api/user/aliPayAuthtication: the signed-in user's token and the auth code returned
 * by the Alipay authorisation.
 */
public class AlipayAuth {
    private String token;
    private String authCode;

    public AlipayAuth(String token, String authCode) {
        this.token = token;
        this.authCode = authCode;
    }
}
