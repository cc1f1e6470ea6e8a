/*
 * appId and the paging values are fixed at construction as text. With no setters, each new page
 * needs a new object.
 */
package com.midanor.dtdataengine.body;

/**
 * Page of the messages of one app (message type); the token goes in the query.
 */
public class AppMessage {
    private String appId;
    private String pageNum;
    private String pageSize;

    public AppMessage(String appId, String pageNum, String pageSize) {
        this.appId = appId;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
}
