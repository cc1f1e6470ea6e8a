/*
 * Pairs a token with a password, both set once in the constructor.
 */
package com.midanor.dtdataengine.body;

public class Verify {
    private String token;

    public Verify(String token, String password) {
        this.token = token;
        this.password = password;
    }

    private String password;
}
