/*
 * A variant of PreAuthRequest that replaces photoUrl with realName, idCardNumber and licensekey.
 * Like PreAuthRequest it has no openId, because it is sent before one exists.
 */
package com.lanvazo.bean.requestvo;

/**
 * 带实名信息的预授权请求（用本机密钥签名）
 */
public class PreAuthWJRequest extends BaseRequest {

    private String userId;

    private String mobileNumber;

    /**
     * The identity number and real name go with the pre-auth here, unlike in PreAuthRequest.
     */
    private String idCardNumber;

    private String realName;

    /**
     * Sent as given. As a field of the request it is among the fields the signature is computed
     * from.
     */
    private String licensekey;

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

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getLicensekey() {
        return licensekey;
    }

    public void setLicensekey(String licensekey) {
        this.licensekey = licensekey;
    }
}
