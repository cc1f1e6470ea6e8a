/*
 * User data categories, each pairing a display label with a numeric id. The ids run 5 to 10, then
 * 21 for the profile picture, and only the id is exposed through getId.
 */
package com.midanor.user.module;

public enum UserDataType {
    PERSON("基本信息", 5),
    LICENSE("驾照信息", 6),
    CAR_INFO("车辆登记信息", 7),
    SHE_BAO("社保信息", 8),
    BU_DONG_CHAN("不动产信息", 9),
    GONG_JI_JIN("公积金信息", 10),
    PROFILE_PICTURE("电子证件照", 21);


    private String mType;
    private int mId;

    UserDataType(String typeName, int typeId) {
        this.mId = typeId;
        this.mType = typeName;
    }

    public int getId() {
        return mId;
    }

}
