/*
 * Holds one service entry: ids and sort order, tag data, name, coordinate strings, image and link,
 * status/type/level, city ownership, sharing and notice-badge data. Only tagImg and noticeImg have
 * setters. Every other field can only be read from outside, so its value comes from whatever fills
 * the object beyond these methods. Primitive fields read as 0 when unset, boxed ones as null,
 * except the two fields that have initializers.
 */
package com.midanor.dtsubscribe.bean;

/**
 * Separate from com.midanor.dtdataengine.bean.ServiceInfo, which the binders and controller use.
 * Most fields have getters only.
 */
public class ServiceInfo {

    private long id;
    /**
     * A long here, while ExhibitionInfo keeps its exhibition id as a String.
     */
    private long exhibitionId;
    private int serviceId;
    private int sort;
    /**
     * Starts at 2, not 0, so getSocked returns 2 for an object whose field was never assigned.
     */
    private int socked = 2;
    private long tagId;
    private String tagAt;
    private String tagImg;
    private String serviceName;
    /**
     * Both coordinates are kept as raw strings; nothing here parses them.
     */
    private String xaxis;
    private String yaxis;
    private String serviceImg;
    private String url;
    private int status;
    private int type;
    private int level;
    private int effectiveLength;
    private String intro;
    private String color;
    /**
     * Boxed like subscribe and the Integer flags below, so their getters can return null where the
     * primitive getters return 0.
     */
    private Integer layoutType;
    private Long subscribe;
    private String platformType;
    private String userType;
    private String ownerCityCode;
    private String ownerCityName;
    private String externalKey;
    private String showImgVersion;

    private Integer isOrder;// 是否二次订阅
    private String imgBig;

    //开通标签的目标图片
    private String tagVersion;

    private Integer isSharing;//是否分享
    private Integer isFlash;//是否是白领司机
    private String serviceAuthenticationStr;//是否白领司机管理字段

    //小视频
    private String appID;//小视频id

    private Integer isNotice;//是否显示通知小红点
    private String noticeImg;//通知展示小图标
    /**
     * Initialized to 0, so getNoticeNum returns 0 rather than null unless the field is assigned
     * otherwise.
     */
    private Integer noticeNum = 0;//通知展示消息数目,默认0


    public long getId() {
        return id;
    }

    public long getExhibitionId() {
        return exhibitionId;
    }

    public int getServiceId() {
        return serviceId;
    }

    public int getSort() {
        return sort;
    }

    public int getSocked() {
        return socked;
    }

    public long getTagId() {
        return tagId;
    }

    public String getTagAt() {
        return tagAt;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceImg() {
        return serviceImg;
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public int getLevel() {
        return level;
    }

    public int getEffectiveLength() {
        return effectiveLength;
    }

    /**
     * One of only two fields that can be changed after construction.
     */
    public void setTagImg(String tagImg) {
        this.tagImg = tagImg;
    }

    public String getTagImg() {
        return tagImg;
    }

    public Long getSubscribe() {
        return subscribe;
    }

    public String getIntro() {
        return intro;
    }

    public String getColor() {
        return color;
    }

    public Integer getLayoutType() {
        return layoutType;
    }

    public String getImgBig() {
        return imgBig;
    }

    public String getPlatformType() {
        return platformType;
    }

    public String getUserType() {
        return userType;
    }

    public String getOwnerCityCode() {
        return ownerCityCode;
    }

    public String getOwnerCityName() {
        return ownerCityName;
    }

    public String getExternalKey() {
        return externalKey;
    }

    public Integer getIsOrder() {
        return isOrder;
    }

    public String getServiceAuthenticationStr() {
        return serviceAuthenticationStr;
    }

    public String getXaxis() {
        return xaxis;
    }

    public String getYaxis() {
        return yaxis;
    }

    public Integer getIsSharing() {
        return isSharing;
    }

    public Integer getIsFlash() {
        return isFlash;
    }

    public String getTagVersion() {
        return tagVersion;
    }

    public Integer getIsNotice() {
        return isNotice;
    }

    public String getAppID() {
        return appID;
    }

    public String getNoticeImg() {
        return noticeImg;
    }

    public Integer getNoticeNum() {
        return noticeNum;
    }

    //png图片和gif图片展示版本号
    public String getShowImgVersion() {
        return showImgVersion;
    }

    /**
     * The other writable field; it overwrites any notice icon already present.
     */
    public void setNoticeImg(String noticeImg) {
        this.noticeImg = noticeImg;
    }
}
