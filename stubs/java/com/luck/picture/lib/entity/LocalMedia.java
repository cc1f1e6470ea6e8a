// Stand-in for PictureSelector v3 (com.luck.picture.lib); the served build is androidx-based with newer listener
// signatures, so this small replacement stands in for it.
package com.luck.picture.lib.entity;

import android.text.TextUtils;

/** One picked picture or video: the path it came from, a readable file copy, its mime type and size. */
public class LocalMedia {

    private String path;
    private String realPath;
    private String mimeType;
    private int width;
    private int height;

    public LocalMedia(String path, String realPath, String mimeType) {
        this.path = path;
        this.realPath = realPath;
        this.mimeType = mimeType;
    }

    /** The original path or content uri. */
    public String getPath() {
        return path;
    }

    /** The file to use: the readable copy when there is one, else the original path. */
    public String getAvailablePath() {
        return TextUtils.isEmpty(realPath) ? path : realPath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
