/*
 * Read-only holder for one exhibition block: its name, id, images, tag color, layout type and
 * extras, notice settings, an attribute object, and two separate lists of dtdataengine service
 * entries. There are no setters or constructor, so nothing in this class assigns the fields. They
 * keep their defaults (null, or 0 for the ints) unless set from outside this class.
 */
package com.midanor.dtsubscribe.bean;

import java.util.List;

public class ExhibitionInfo {

    /**
     * Holds the same element type as exhibitionService but is a separate field; each getter
     * returns its own list reference, not a copy.
     */
    private List<com.midanor.dtdataengine.bean.ServiceInfo> data;                   // 应用集合
    private String layoutExtra;                                // 布局参数扩展、颜色
    private String exhibitionName;                             // 需求名称
    private List<com.midanor.dtdataengine.bean.ServiceInfo> exhibitionService;      // 应用
    private String exhibitionId;                               // 需求id
    private String exhibitionImg;                              // 图片
    private String color;                                      // 标签颜色
    /**
     * Plain int, so an unset layout type reads as 0 rather than null.
     */
    private int layoutType;                                    //布局类型
    private String noticeImg;                                  //通知图标
    private int isNotice;                                      //是否需要通知角标  0 不需要  1 需要
    /**
     * Typed as ExhibitionAttributeInfo; null when absent.
     */
    private ExhibitionAttributeInfo exhibitionInfoDo;           //需求属性

    public List<com.midanor.dtdataengine.bean.ServiceInfo> getExhibitionService() {
        return exhibitionService;
    }

    public String getExhibitionName() {
        return exhibitionName;
    }

    public String getExhibitionId() {
        return exhibitionId;
    }

    public String getColor() {
        return color;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public String getExhibitionImg() {
        return exhibitionImg;
    }

    public int getIsNotice() {
        return isNotice;
    }

    public String getNoticeImg() {
        return noticeImg;
    }

    public String getLayoutExtra() {
        return layoutExtra;
    }

    public List<com.midanor.dtdataengine.bean.ServiceInfo> getData() {
        return data;
    }

    public ExhibitionAttributeInfo getExhibitionInfoDo() {
        return exhibitionInfoDo;
    }

}
