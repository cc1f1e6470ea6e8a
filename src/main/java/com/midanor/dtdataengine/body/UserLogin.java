/*
 * Holds a login name, password, type and two device ids for a login request; a caller fills them
 * through setters after the no-argument constructor and can read each one back.
 */
package com.midanor.dtdataengine.body;

public class UserLogin {
    private String loginname;
    private String password;
    private String phoneDeviceId;
    /**
     * Because it is an int, it reads 0 until setType is called, while the string fields stay null
     * instead.
     */
    private int type;
    private String aliDeviceId;
    public UserLogin(){}
    public void setType(int type) {
        this.type = type;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setAliDeviceId(String aliDeviceId) {
        this.aliDeviceId = aliDeviceId;
    }

    public void setPhoneDeviceId(String phoneDeviceId) {
        this.phoneDeviceId = phoneDeviceId;
    }

    public String getLoginname() {
        return loginname;
    }

    public String getPassword() {
        return password;
    }

    public String getAliDeviceId() {
        return aliDeviceId;
    }

    public String getPhoneDeviceId() {
        return phoneDeviceId;
    }

    public int getType() {
        return type;
    }
}
