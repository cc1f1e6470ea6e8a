/*
 * Holds one followed service as seven mutable fields with plain getters and setters, so it can be
 * filled from any of the server's service beans. Nothing checks the values: every setter accepts
 * null strings and any int.
 */
package com.midanor.dtdataengine.bean;

/**
 * A service the user follows, as the app keeps it locally (stored as JSON) and shows it in the
 * follow bar. Built from the server's service beans.
 */
public class SubscribeInfo {

    /**
     * Has the same meaning as serviceId in the server's service beans. Nothing here keeps it
     * unique among stored entries.
     */
    private int serviceId;
    private String name;
    private String imgUrl;
    private String url;
    private int level;
    private int type;
    private int status;

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
