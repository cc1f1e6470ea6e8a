/*
 * Mutable response envelope with success, resultCode and errorDetail, two further failure flags
 * (interfaceFail and loginFail), and a GongJiJinDataInfo payload.
 */
package com.midanor.dtdataengine.bean;

public class GongJiJinResp {
    private boolean success;
    private int resultCode;
    private String errorDetail;
    /**
     * interfaceFail and loginFail are independent booleans, and nothing here ties them to success.
     * Each must be checked on its own, and all three read false when never set.
     */
    private boolean interfaceFail;
    private boolean loginFail;
    /**
     * Null until setData is called or the field is filled, so check it before calling getBody.
     */
    private GongJiJinDataInfo data;

    public String getErrorDetail() {
        return errorDetail;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    public boolean isInterfaceFail() {
        return interfaceFail;
    }

    public void setInterfaceFail(boolean interfaceFail) {
        this.interfaceFail = interfaceFail;
    }

    public boolean isLoginFail() {
        return loginFail;
    }

    public void setLoginFail(boolean loginFail) {
        this.loginFail = loginFail;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public GongJiJinDataInfo getData() {
        return data;
    }

    public void setData(GongJiJinDataInfo data) {
        this.data = data;
    }



}
