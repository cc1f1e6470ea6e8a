/*
 * A plain holder for one wallet user's profile: ten string fields read and written through getters
 * and setters, with no checks or conversions, so any value, including null, is stored as given.
 * The real-name flag is held as text, so callers compare strings rather than test a boolean.
 */
package com.lanvazo.bean;

/**
 * 钱包用户的个人信息
 */
public class User {

    private String nickName;

    private String realName;

    private String idCardNumber;

    /**
     * Kept as a String, not a boolean; what counts as verified depends on the text the caller
     * stores.
     */
    private String isRealName;

    private String gender;

    private String email;

    private String degree;

    private String starSign;

    private String personalSignature;

    /**
     * Only a getter follows for this field, so it is read here but not written through this class.
     */
    private String mobile;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

    public String getIsRealName() {
        return isRealName;
    }

    public void setIsRealName(String isRealName) {
        this.isRealName = isRealName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getStarSign() {
        return starSign;
    }

    public void setStarSign(String starSign) {
        this.starSign = starSign;
    }

    public String getPersonalSignature() {
        return personalSignature;
    }

    public void setPersonalSignature(String personalSignature) {
        this.personalSignature = personalSignature;
    }

    public String getMobile() {
        return mobile;
    }
}
