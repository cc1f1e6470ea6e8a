/*
 * Sends one password string alongside the CommonRequest openId and signing fields.
 */
package com.lanvazo.bean.requestvo;

/**
 * 支付密码校验请求
 */
public class CheckPwdRequest extends CommonRequest {

    private String password;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
