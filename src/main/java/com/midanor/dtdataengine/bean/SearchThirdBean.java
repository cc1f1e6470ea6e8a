/*
 * Holds one third-party hit as three strings. Since every field is a String, the whole object can
 * be serialized.
 */
package com.midanor.dtdataengine.bean;

import java.io.Serializable;

/**
 * One third-party search result: a page of another app that matches the search word.
 */
public class SearchThirdBean implements Serializable {

    private String appId;
    private String title;
    private String url;

    public String getAppId() {
        return appId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
