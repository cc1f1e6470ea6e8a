/*
 * The paging values are text, not numbers, and are fixed at construction; there are no setters.
 */
package com.midanor.dtdataengine.body;

/**
 * Page of the user's messages; the token goes in the query.
 */
public class AllMessage {
    private String pageNum;
    private String pageSize;

    public AllMessage(String pageNum, String pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
}
