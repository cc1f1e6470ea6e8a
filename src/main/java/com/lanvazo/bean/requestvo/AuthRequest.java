/*
 * A plain mobile and userid pair. It extends nothing, so no nonce, timestamp, openId or signature
 * goes with it.
 */
package com.lanvazo.bean.requestvo;

/**
 * 第三方校验/绑定请求：手机号和用户号
 */
public class AuthRequest {

    private String mobile;

    private String userid;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
