/*
 * The token is fixed at construction, for calls that need nothing else.
 */
package com.midanor.dtdataengine.body;

/**
 * Body that carries only the login token.
 */
public class Token {
    private String token;

    public Token(String token) {
        this.token = token;
    }
}
