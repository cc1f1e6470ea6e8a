/*
 * Holds identity details, images and a document as strings. Every field can be read through a
 * getter, but only OFD_IMG can be written, so the other thirteen fields keep whatever values they
 * were given when the object was filled.
 */
package com.midanor.dtdataengine.bean;

public class ProfilePictureInfo {

    private String CITIZEN_NAME;
    private String CITIZEN_PHOTO; //照片
    private String CITIZEN_ADDRESS;//地址
    /**
     * The validity dates and USEFUL_LIFE are separate strings. Nothing here computes one from the
     * others or checks that the start comes before the end.
     */
    private String CITIZEN_VALID_START;//有效起始日期
    private String CITIZEN_VALID_END;//有效截至日期
    private String CITIZEN_NATION;//民族
    private String CITIZEN_SEX; //性别
    private String CITIZEN_AUTHORITY; //签发机关
    private String CITIZEN_BIRTHDAY;   //出生日期
    private String CITIZEN_IDCARD;  //身份证号
    private String ID; //卡片id
    private String USEFUL_LIFE; //有效期
    private String OFD_IMG; //PDF转换图片
    private String PDF; //PDF

    public String getCITIZEN_NAME() {
        return CITIZEN_NAME;
    }

    public String getCITIZEN_PHOTO() {
        return CITIZEN_PHOTO;
    }

    public String getUSEFUL_LIFE() {
        return USEFUL_LIFE;
    }

    public String getCITIZEN_IDCARD() {
        return CITIZEN_IDCARD;
    }

    public String getCITIZEN_VALID_END() {
        return CITIZEN_VALID_END;
    }

    public String getCITIZEN_ADDRESS() {
        return CITIZEN_ADDRESS;
    }

    public String getCITIZEN_VALID_START() {
        return CITIZEN_VALID_START;
    }

    public String getCITIZEN_NATION() {
        return CITIZEN_NATION;
    }

    public String getCITIZEN_SEX() {
        return CITIZEN_SEX;
    }

    public String getCITIZEN_AUTHORITY() {
        return CITIZEN_AUTHORITY;
    }

    public String getCITIZEN_BIRTHDAY() {
        return CITIZEN_BIRTHDAY;
    }

    public String getID() {
        return ID;
    }

    public String getPDF() {
        return PDF;
    }

    public String getOFD_IMG() {
        return OFD_IMG;
    }

    /**
     * The single mutator, so OFD_IMG can be replaced after the object is filled; the value is
     * stored as given, without checks.
     */
    public void setOFD_IMG(String OFD_IMG) {
        this.OFD_IMG = OFD_IMG;
    }
}
