/*
 * Bundles a token, ticket id, user name and id number, all fixed at construction, and the class
 * offers no setters or getters.
 */
package com.midanor.dtdataengine.body;

public class FDBioOnlyTokenBody {
    private String token;
    private String ticketId;
    private String username;
    private String idnum;

    public FDBioOnlyTokenBody(String token, String ticketId, String username, String idnum) {
        this.token = token;
        this.ticketId = ticketId;
        this.username = username;
        this.idnum = idnum;
    }
}
