/*
 * Holds one footer text for a list, with a plain getter and setter; it is null until set.
 */
package com.midanor.dtview.bean;

/**
 * 列表底部的一行提示文字
 */
public class FooterInfo {

    private String tvFooterContent;

    public String getTvFooterContent() {
        return tvFooterContent;
    }

    public void setTvFooterContent(String tvFooterContent) {
        this.tvFooterContent = tvFooterContent;
    }
}
