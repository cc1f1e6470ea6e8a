/*
 * Exposes three strings through getters only; nothing in the class sets them, so a field absent
 * from the reply stays null.
 */
package com.midanor.dtsubscribe.bean;

/**
 * 需求属性: the name and icons of a group's "more" entry, filled from the reply by Gson.
 */
public class ExhibitionAttributeInfo {

    private String name;        // 名称
    private String img;         // 图标
    private String moreImg;     // "更多"图标

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getMoreImg() {
        return moreImg;
    }
}
