/*
 * Writes avatars to disk as JPEG and reads them back at a reduced size. savePhotoToSD returns the
 * path it really wrote, which may differ from the one asked for. getSmallBitmap reads only the
 * picture's size first, then lets calculateInSampleSize pick a power-of-two step, so large
 * pictures are decoded at a fraction of their size.
 */
package com.midanor.user.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Helpers for the avatar pictures: write a bitmap to a file and decode a picture at a reduced
 * size.
 */
public class PhotoBitmapUtils {

    private static final String TAG = "PhotoBitmapUtils";
    /**
     * Longest side a decoded avatar is scaled down to (the sample size is a power of two, so the
     * result lies between this and twice this).
     */
    private static final int MAX_SIDE = 480;
    private static final int JPEG_QUALITY = 90;

    private PhotoBitmapUtils() {
    }

    /**
     * Writes the bitmap as JPEG to destPath, creating the parent folder when needed. Returns the
     * absolute path written, or "" when the bitmap is null or the file can't be written.
     */
    public static String savePhotoToSD(Bitmap bitmap, Activity activity, String destPath) {
        if (bitmap == null || TextUtils.isEmpty(destPath)) {
            return "";
        }
        File file = new File(destPath);
        File parent = file.getParentFile();
        // Only a parent that is missing and can't be made leads to the fallback. The cache file
        // keeps the original file name, so callers must use the returned path.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            // External storage may be unavailable; fall back to the app's own cache folder.
            if (activity == null) {
                return "";
            }
            file = new File(activity.getCacheDir(), file.getName());
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                return "";
            }
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "savePhotoToSD: " + e.getMessage());
            return "";
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Decodes the picture at filePath with a sample size that brings its longest side near
     * MAX_SIDE. Returns null when the file is missing or is not a picture.
     */
    public static Bitmap getSmallBitmap(String filePath) {
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // The first pass read only the header; no usable size means the file is not a decodable
        // picture.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    private static int calculateInSampleSize(int width, int height) {
        int inSampleSize = 1;
        int longest = Math.max(width, height);
        // Doubles the step while the divided side stays at least MAX_SIDE. A 4000×3000 picture
        // goes to 2, 4 and 8 (4000/8 = 500) and stops before 16 (250), so it decodes at 500×375. A
        // longest side under 960 keeps step 1.
        while (longest / (inSampleSize * 2) >= MAX_SIDE) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
