/*
 * Adds openId to the BaseRequest fields; every wallet request here extends it.
 */
package com.lanvazo.bean.requestvo;

/**
 * 钱包请求：带预授权得到的 openId，由 ObjectSignatureUtil 用预授权 token 签名
 */
public class CommonRequest extends BaseRequest {

    /**
     * No constructor sets this field.
     */
    private String openId;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
