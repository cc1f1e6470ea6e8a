// Stand-in for PictureSelector v3 (com.luck.picture.lib); the served build is androidx-based with newer listener
// signatures, so this small replacement stands in for it.
package com.luck.picture.lib.config;

public final class SelectMimeType {

    public static final int TYPE_ALL = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    private SelectMimeType() {
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }

    public static int ofVideo() {
        return TYPE_VIDEO;
    }
}
