/*
 * Holds a reply's success flag, result code, message and its login and interface failure flags,
 * exposed through getters only, with no setters and no declared constructor, so outside code can
 * fill them only by reflection.
 */
package com.midanor.dtdataengine.bean;

public class YunDunResultInfo {

    /**
     * success : true
     * resultCode : 200
     * errorDetail : 操作成功
     */

    private boolean success;
    private int resultCode;
    private String errorDetail;
    private boolean loginFail;
    private boolean interfaceFail;

    public String getErrorDetail() {
        return errorDetail;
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

    public boolean isSuccess() {
        return success;
    }
}
