/*
 * Base of every signed request. The constructor captures nonce, timestamp, deviceId and channelId
 * once from RequestParamUtils, and none of them has a setter.
 */
package com.lanvazo.bean.requestvo;

import com.lanvazo.utils.RequestParamUtils;

/**
 * 需签名的请求基类：每个请求带随机串、时间戳、设备号和渠道号，signature 由
 * ObjectSignatureUtil 按其余字段算出后填入
 */
public class BaseRequest {

    private String nonce;

    private String timestamp;

    private String deviceId;

    private String channelId;

    /**
     * Set this only after every other field holds its final value, since it is computed from them.
     */
    private String signature;

    /**
     * These values are fixed at construction. Build a fresh request for each call instead of
     * resending an old one that carries its old timestamp and nonce.
     */
    public BaseRequest() {
        nonce = RequestParamUtils.getNonce();
        timestamp = RequestParamUtils.getTimestamp();
        deviceId = RequestParamUtils.getDeviceId();
        channelId = RequestParamUtils.getChannelId();
    }

    public String getNonce() {
        return nonce;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
