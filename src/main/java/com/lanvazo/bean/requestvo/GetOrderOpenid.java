/*
 * Request holder for an access token and a tag. Unlike AccessTokenRequest, nothing is read from
 * the cache, so callers must set both fields.
 */
package com.lanvazo.bean.requestvo;

public class GetOrderOpenid {

    private String access_token;
    private String tag;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
