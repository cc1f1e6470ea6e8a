/*
 * Request body with a single field, the access token, which is null until set.
 */
package com.lanvazo.bean;

/**
 * 只带访问令牌的请求
 */
public class IBaseRequest {

    private String access_token;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}
