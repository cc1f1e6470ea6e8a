/*
 * Filled through setters with the token and a channel string. Both can be read back, so callers
 * can check which data was asked for.
 */
package com.midanor.dtdataengine.body;

/**
 * Personal data query; channel picks the data (e.g. driver, car).
 */
public class WJLicense {
    private String token;
    private String channel;

    public WJLicense() {
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
