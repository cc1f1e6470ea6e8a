/*
 * Builds a live-authentication request from a token, name, id number, ticket id and optional
 * extra, each set and read through paired accessors; isSelf and the channel start with defaults
 * that setters can override.
 */
package com.midanor.dtdataengine.body;

public class YunDunLiveAuth {
    private String token;
    private String name;
    private String idNum;
    private String ticketId;
    /**
     * Starts as "1", and the channel starts as "yundun", so both are present even if their setters
     * are never called.
     */
    private String isSelf="1";
    private String authenticationChannel="yundun";
    private String extra;

    public void setToken(String token) {
        this.token = token;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The id-card accessors store into and read from the idNum field.
     */
    public void setIdCard(String idNum) {
        this.idNum = idNum;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public void setIsSelf(String isSelf) {
        this.isSelf = isSelf;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setAuthenticationChannel(String authenticationChannel) {
        this.authenticationChannel = authenticationChannel;
    }

    public String getToken() {
        return token;
    }

    public String getName() {
        return name;
    }

    public String getIdCard() {
        return idNum;
    }

    public String getTicketId() {
        return ticketId;
    }

    public String getIsSelf() {
        return isSelf;
    }

    public String getExtra() {
        return extra;
    }

    public String getAuthenticationChannel() {
        return authenticationChannel;
    }
}
