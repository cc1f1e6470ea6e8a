/*
 * Filled through setters. Only token and channel can be read back.
 */
package com.midanor.dtdataengine.body;

/**
 * Housing fund query. channel picks the query (summary or paged detail); account and pageNo serve the detail.
 */
public class GongJiJin {
    private String token;
    private String channel;
    private String account;
    /**
     * pageNo is an int, so a summary query that never sets it carries 0; only the detail query
     * needs a real page number.
     */
    private int pageNo;

    public GongJiJin() {
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }
}
