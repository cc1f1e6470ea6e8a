/*
 * Mutable holder for a single footer text string: the setter replaces it and the getter returns it
 * unchanged.
 */
package com.midanor.dtsubscribe.bean;

public class FooterInfo {

    private  String tvFooterContent;

    public String getTvFooterContent() {
        return tvFooterContent;
    }

    public void setTvFooterContent(String tvFooterContent) {
        this.tvFooterContent = tvFooterContent;
    }
}
