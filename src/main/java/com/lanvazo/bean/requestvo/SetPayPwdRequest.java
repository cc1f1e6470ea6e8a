/*
 * Same shape as ResetPsdRequest: one password string plus the CommonRequest fields.
 */
package com.lanvazo.bean.requestvo;

/**
 * 设置支付密码请求
 */
public class SetPayPwdRequest extends CommonRequest {

    private String password;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
