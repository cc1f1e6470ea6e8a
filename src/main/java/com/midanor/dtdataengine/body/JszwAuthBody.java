/*
 * Carries a mobile, name and papers number from the constructor, plus a channel field that always
 * holds "jszwfw" because nothing here changes it.
 */
package com.midanor.dtdataengine.body;

public class JszwAuthBody {
    private String mobile;
    private String name;
    private String papersnumber;
    private String channel="jszwfw";

    public JszwAuthBody(String mobile, String name, String papersnumber) {
        this.mobile = mobile;
        this.name = name;
        this.papersnumber = papersnumber;
    }
}
