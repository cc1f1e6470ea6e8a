/*
 * Filled through setters. username and idnum repeat the person from YdCertify, and ticketId is the
 * one returned in YdCertifyInfo. Nothing can be read back.
 */
package com.midanor.dtdataengine.body;

/**
 * Result of the face check (ticketId) for the real-name record.
 */
public class YdCertifyResult {
    private String token;
    private String username;
    private String idnum;
    private String ticketId;

    public YdCertifyResult() {
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setIdnum(String idnum) {
        this.idnum = idnum;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }
}
