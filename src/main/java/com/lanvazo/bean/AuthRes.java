/*
 * Extends the code-and-message result with one access token field.
 */
package com.lanvazo.bean;

/**
 * 第三方绑定/校验结果，成功时带回访问令牌
 */
public class AuthRes extends BaseBean {

    private String access_token;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}
