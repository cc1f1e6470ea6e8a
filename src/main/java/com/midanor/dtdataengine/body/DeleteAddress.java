/*
 * The address id and the token are fixed at construction, id first.
 */
package com.midanor.dtdataengine.body;

/**
 * Address to delete.
 */
public class DeleteAddress {
    private String id;
    private String token;

    public DeleteAddress(String id, String token) {
        this.id = id;
        this.token = token;
    }
}
