/*
 * Filled through setters. oldPasswd and passwd are kept exactly as given; nothing here checks that
 * they differ or that they are non-empty.
 */
package com.midanor.dtdataengine.body;

/**
 * Body of /app_api/user/changePassword: the signed-in user's token with the old and the new
 * password.
 */
public class EditPwd {
    private String token;
    private String oldPasswd;
    private String passwd;

    public EditPwd() {
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setOldPasswd(String oldPasswd) {
        this.oldPasswd = oldPasswd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }
}
