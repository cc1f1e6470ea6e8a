/*
 * Sends the old and new pay passwords together with the CommonRequest fields. Nothing here checks
 * that they differ.
 */
package com.lanvazo.bean.requestvo;

/**
 * 修改支付密码请求
 */
public class ModifyPwdRequest extends CommonRequest {

    private String oldPassword;

    private String newPassword;

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
