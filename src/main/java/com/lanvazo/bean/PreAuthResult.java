/*
 * Result of pre-authorisation: an open id and a token. The user status and card flag are kept as
 * strings rather than numbers, so comparisons must use string values such as "2" or "1". All
 * fields stay null until set.
 */
package com.lanvazo.bean;

/**
 * 预授权结果：之后的钱包请求都带 openId，并用 token 签名
 */
public class PreAuthResult {

    private String openId;

    private String token;

    // 用户状态 0：未实名 1：余额不足 2：正常 3：未设置支付密码 4：其他（见 Constant.QUERY_QR_RESULT_*）
    private String userStatus;

    // 是否持有实体市民卡 "1"：是
    private String isSmk;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public String getIsSmk() {
        return isSmk;
    }

    public void setIsSmk(String isSmk) {
        this.isSmk = isSmk;
    }
}
