// Stand-in for PictureSelector v3 (com.luck.picture.lib); the served build is androidx-based with newer listener
// signatures, so this small replacement stands in for it.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static String ofGIF() {
        return "image/gif";
    }

    public static String ofWEBP() {
        return "image/webp";
    }

    /** True for a content:// uri string. */
    public static boolean isContent(String url) {
        return url != null && url.startsWith("content://");
    }

    /** True for an http or https url. */
    public static boolean isHasHttp(String path) {
        return path != null && (path.startsWith("http://") || path.startsWith("https://"));
    }

    /** True for an image mime type. */
    public static boolean isHasImage(String mimeType) {
        return mimeType != null && mimeType.startsWith("image");
    }
}
