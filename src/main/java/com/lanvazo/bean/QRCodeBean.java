/*
 * Holds the identity code from the server, the QR content and the user's picture address, as two
 * plain strings with no checks.
 */
package com.lanvazo.bean;

/**
 * 身份码：二维码内容和用户头像地址
 */
public class QRCodeBean extends BaseBean {

    private String qr_code;

    private String picture;

    public String getQr_code() {
        return qr_code;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
