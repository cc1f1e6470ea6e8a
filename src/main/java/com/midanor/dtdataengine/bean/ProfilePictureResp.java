/*
 * Wraps one ProfilePictureInfo together with a success flag, two failure flags, a result code and
 * error text. Only data has a setter; the status members are read-only here.
 */
package com.midanor.dtdataengine.bean;

public class ProfilePictureResp {

    private boolean success;
    private boolean interfaceFail;
    private boolean loginFail;
    private int resultCode;
    private String errorDetail;
    private ProfilePictureInfo data;

    public boolean isSuccess() {
        return success;
    }

    public boolean isInterfaceFail() {
        return interfaceFail;
    }

    public boolean isLoginFail() {
        return loginFail;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public ProfilePictureInfo getData() {
        return data;
    }

    /**
     * Replaces only the payload reference; the status fields keep their values.
     */
    public void setData(ProfilePictureInfo data) {
        this.data = data;
    }
}
