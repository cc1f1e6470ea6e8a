/*
 * Sends the editable profile fields of User. realName, idCardNumber and isRealName are absent, so
 * this request cannot change them.
 */
package com.lanvazo.bean.requestvo;

/**
 * 个人信息修改请求
 */
public class UserInfoUpdateRequest extends CommonRequest {

    /**
     * Fields left unset go out as null as far as this class is concerned. Nothing here marks which
     * fields changed.
     */
    private String nickName;

    /**
     * gender, degree and starSign are free strings here, with no enum or range enforced.
     */
    private String gender;

    private String email;

    private String degree;

    private String starSign;

    private String personalSignature;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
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
}
