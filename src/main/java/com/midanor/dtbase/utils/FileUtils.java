/*
 * Gives the path of the "image" sub directory of the app's cache, preferring the external cache
 * dir, and creates it on first use; ImagePressUtils writes its shrunk copies there.
 */
package com.midanor.dtbase.utils;

import android.content.Context;

import java.io.File;

/**
 * App file locations.
 */
public class FileUtils {

    private static final String IMAGE_DIR = "image";

    /**
     * Directory for cached pictures (crops, compressed copies): "image" under the external cache
     * dir, or under the internal one when there's no external storage. Made if missing.
     */
    public static String getImageCacheDir(Context context) {
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, IMAGE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
