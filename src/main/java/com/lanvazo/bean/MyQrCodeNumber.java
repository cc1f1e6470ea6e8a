/*
 * Cached payment code row holding a nullable id key, the code text and its expiry in epoch
 * milliseconds. The no-argument constructor leaves id null and expireTime at 0.
 */
package com.lanvazo.bean;

/**
 * 本地缓存的离线付款码（greenDAO 实体，表 MY_QR_CODE_NUMBER）
 */
public class MyQrCodeNumber {

    /**
     * Boxed so that a new row can leave it null.
     */
    private Long id;

    // 付款码
    private String qrNumber;

    // 过期时间（毫秒时间戳）
    private long expireTime;

    public MyQrCodeNumber(Long id, String qrNumber, long expireTime) {
        this.id = id;
        this.qrNumber = qrNumber;
        this.expireTime = expireTime;
    }

    public MyQrCodeNumber() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getQrNumber() {
        return qrNumber;
    }

    public void setQrNumber(String qrNumber) {
        this.qrNumber = qrNumber;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
}
