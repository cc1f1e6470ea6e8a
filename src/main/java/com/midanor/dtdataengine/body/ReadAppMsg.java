/*
 * Wraps one app id, and the field is package-private with no accessors.
 */
package com.midanor.dtdataengine.body;

public class ReadAppMsg {
    String appId;
    public  ReadAppMsg(String id){
        this.appId=id;
    }
}
