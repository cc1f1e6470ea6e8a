/*
 * Collects paging, city, channel and version values for a card-list request through setters, and
 * every field is a string except showList.
 */
package com.midanor.dtdataengine.body;

public class CardAll {
    private String channel;
    private String cityCode;
    private String pageNo;
    private String pageSize;
    private String version;
    /**
     * Starts as true, so a list is requested unless setShowList(false) is called.
     */
    private boolean showList=true;
    public CardAll(){}
    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setShowList(boolean showList) {
        this.showList = showList;
    }
}
