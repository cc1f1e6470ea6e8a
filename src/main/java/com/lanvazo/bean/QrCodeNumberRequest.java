/*
 * Asks for a batch of payment codes at a position. openId and the signing fields come from
 * CommonRequest, so set signature only after count and coordinates.
 */
package com.lanvazo.bean;

import com.lanvazo.bean.requestvo.CommonRequest;

/**
 * 付款码请求：本次要取的码数和当前位置
 */
public class QrCodeNumberRequest extends CommonRequest {

    /**
     * Number of codes wanted, carried as text rather than an int.
     */
    private String count;

    private String lnt;

    private String lat;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getLnt() {
        return lnt;
    }

    public void setLnt(String lnt) {
        this.lnt = lnt;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }
}
