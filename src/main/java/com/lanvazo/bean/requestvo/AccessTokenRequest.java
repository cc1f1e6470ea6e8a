/*
 * Request body whose access_token is loaded in the constructor from the app cache entry
 * "access_token"; the setter can replace it afterwards.
 */
package com.lanvazo.bean.requestvo;

import com.lanvazo.LanvaZoAppInit;
import com.lanvazo.utils.ACache;

public class AccessTokenRequest {

    private String access_token;

    public AccessTokenRequest() {
        access_token = ACache.get(LanvaZoAppInit.getInstance().getContext()).getAsString("access_token");
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}
