/*
 * Extends BaseRequest directly, so it carries no openId, which is part of the pre-auth result.
 */
package com.lanvazo.bean.requestvo;

/**
 * 预授权请求（用本机密钥签名）
 */
public class PreAuthRequest extends BaseRequest {

    private String userId;

    private String mobileNumber;

    /**
     * photoUrl is the one field that PreAuthWJRequest lacks.
     */
    private String photoUrl;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
