/*
 * Carries only access_token. It is not a BaseRequest, so no nonce, timestamp or signature is
 * attached.
 */
package com.lanvazo.bean;

/**
 * 卡片查询请求：带访问令牌（查询 A 卡时为卡号）
 */
public class QueryAllCardsReq {

    private String access_token;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}
