/*
 * Wraps one payment code string sent by the server; nothing here validates it.
 */
package com.lanvazo.bean;

/**
 * 服务端下发的一个付款码
 */
public class QrCodeNumber {

    private String qrString;

    public String getQrString() {
        return qrString;
    }

    public void setQrString(String qrString) {
        this.qrString = qrString;
    }
}
