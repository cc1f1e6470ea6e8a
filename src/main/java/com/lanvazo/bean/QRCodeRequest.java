/*
 * Request bean carrying an access token and an is_fresh flag. Both are strings, and unlike the
 * response beans it does not extend BaseBean.
 */
package com.lanvazo.bean;

public class QRCodeRequest {

    private String access_token;
    private String is_fresh;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getIs_fresh() {
        return is_fresh;
    }

    public void setIs_fresh(String is_fresh) {
        this.is_fresh = is_fresh;
    }

}
