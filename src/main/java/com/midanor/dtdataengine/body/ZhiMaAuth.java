/*
 * All four values are fixed at construction. type is an int chosen by the caller, and the matching
 * reply is decoded by ZhiMaAuthInfo.
 */
package com.midanor.dtdataengine.body;

/**
 * Asks for the address of the third-party face check; returnUrl is opened when it ends.
 */
public class ZhiMaAuth {
    private String username;
    private String idnum;
    private int type;
    private String returnUrl;

    public ZhiMaAuth(String username, String idnum, int type, String returnUrl) {
        this.username = username;
        this.idnum = idnum;
        this.type = type;
        this.returnUrl = returnUrl;
    }
}
