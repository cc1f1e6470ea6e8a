/*
 * The token and the picture address are fixed at construction. headpicture holds the address as
 * given.
 */
package com.midanor.dtdataengine.body;

/**
 * New avatar picture address.
 */
public class SetAvatar {
    private String token;
    private String headpicture;

    public SetAvatar(String token, String headpicture) {
        this.token = token;
        this.headpicture = headpicture;
    }
}
