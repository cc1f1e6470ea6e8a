/*
 * Holds a single image file path string, with no other fields and no BaseBean parent.
 */
package com.lanvazo.bean;

public class UploadHeadImgEntry{

    /**
     * path : 0ff4b5f4ff744aee9e9f327893800675.jpg
     */

    String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
