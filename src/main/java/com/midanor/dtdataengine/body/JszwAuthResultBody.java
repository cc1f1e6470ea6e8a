/*
 * Holds a code, token, user name and id number passed in at construction, and none of them can be
 * read or changed afterward within the class.
 */
package com.midanor.dtdataengine.body;

public class JszwAuthResultBody {
    private String code;
    private String token;
    private String username;
    private String idnum;

    public JszwAuthResultBody(String code, String token, String username, String idnum) {
        this.code = code;
        this.token = token;
        this.username = username;
        this.idnum = idnum;
    }
}
