/*
 * Holds five strings, bizNo, ticket id, id number, user name and token, each with its own setter
 * and getter; no constructor is declared, so every field is null until it is set.
 */
package com.midanor.dtdataengine.body;

public class YunDunLiveResult {
    private String bizNo;
    private String ticketId;
    private String idnum;
    private String username;
    private String token;


    public void setIdnum(String idnum) {
        this.idnum = idnum;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setBizNo(String bizNo) {
        this.bizNo = bizNo;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public String getIdnum() {
        return idnum;
    }

    public String getUsername() {
        return username;
    }

    public String getBizNo() {
        return bizNo;
    }

    public String getToken() {
        return token;
    }

    public String getTicketId() {
        return ticketId;
    }
}
