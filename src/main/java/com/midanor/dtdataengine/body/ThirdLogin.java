/*
 * Collects a code, two device ids and a channel for a login request through setters; all start
 * null, and the channel is the only field with a getter.
 */
package com.midanor.dtdataengine.body;

public class ThirdLogin {
    private String code;
    private String phoneDeviceId;
    private String aliDeviceId;
    private String channel;

    public String getChannel(){return channel;}

    public void setCode(String code) {
        this.code = code;
    }

    public void setPhoneDeviceId(String phoneDeviceId) {
        this.phoneDeviceId = phoneDeviceId;
    }

    public void setAliDeviceId(String aliDeviceId) {
        this.aliDeviceId = aliDeviceId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
