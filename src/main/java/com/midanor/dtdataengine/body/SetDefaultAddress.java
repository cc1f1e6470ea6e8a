/*
 * The address id and the token are fixed at construction, id first, then token.
 */
package com.midanor.dtdataengine.body;

/**
 * Address to make the default one.
 */
public class SetDefaultAddress {
    private String id;
    private String token;

    public SetDefaultAddress(String id, String token) {
        this.id = id;
        this.token = token;
    }
}
