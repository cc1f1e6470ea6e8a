/*
 * Read-only holder of three strings; no member assigns them, so they stay null unless filled from
 * outside.
 */
package com.midanor.dtdataengine.bean;

public class LiveResponseInfo {

    private String code;
    private String msg;
    private String playrealUrl;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getPlayrealUrl() {
        return playrealUrl;
    }
}
