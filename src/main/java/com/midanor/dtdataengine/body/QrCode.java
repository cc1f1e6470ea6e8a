/*
 * Filled through setters with the token, the location and the two device values buildModel and
 * buildDvcid. Every field is a String and stays null until set.
 */
package com.midanor.dtdataengine.body;

/**
 * Request for an identity QR code; pos is the location, buildDvcid the device id.
 */
public class QrCode {
    private String token;
    private String pos;
    private String buildModel;
    private String buildDvcid;

    public QrCode() {
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public void setBuildModel(String buildModel) {
        this.buildModel = buildModel;
    }

    public void setBuildDvcid(String buildDvcid) {
        this.buildDvcid = buildDvcid;
    }
}
