/*
 * Sets a new pay password without the old one, unlike ModifyPwdRequest.
 */
package com.lanvazo.bean.requestvo;

/**
 * 重置支付密码请求
 */
public class ResetPsdRequest extends CommonRequest {

    private String password;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
