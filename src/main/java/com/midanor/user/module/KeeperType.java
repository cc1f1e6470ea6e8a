/*
 * Four keeper categories, each pairing a display label with a numeric id. Only the id is exposed,
 * through getId.
 */
package com.midanor.user.module;

public enum KeeperType {
    TRAVEL("出行", 1),
    EDU("教育", 2),
    MEDICAL("医疗", 3),
    SUBSCRIBE("应用", 4);


    private String mType;
    private int mId;

    KeeperType(String typeName, int typeId) {
        this.mId = typeId;
        this.mType = typeName;
    }

    public int getId() {
        return mId;
    }

}
