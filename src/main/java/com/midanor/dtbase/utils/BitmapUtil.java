/*
 * Size helpers for files and bitmaps. They report and format file sizes in binary units, and
 * decode a picture at reduced resolution with a bounds-only pass followed by a sampled pass. They
 * also stretch a bitmap to fixed dimensions.
 */
package com.midanor.dtbase.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Bitmap and file size helpers.
 */
public class BitmapUtil {

    /**
     * Longest sides a picture is decoded down to by getSmallBitmap.
     */
    private static final int SMALL_WIDTH = 480;
    private static final int SMALL_HEIGHT = 800;

    /**
     * Size of a file in bytes, 0 when it doesn't exist.
     */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        return file.length();
    }

    /**
     * e.g. 512 -> "512B", 2048 -> "2.00KB", 3145728 -> "3.00MB".
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Units step by 1024, so 1536 gives "1.50KB"; values under 1024, negatives included, print
        // as whole bytes.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024d) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024d * 1024)) + "MB";
        } else {
            return df.format(size / (1024d * 1024 * 1024)) + "GB";
        }
    }

    /**
     * Decodes the picture at path sampled down to about 480x800; null when it can't be decoded.
     */
    public static Bitmap getSmallBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the width and height into options, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, SMALL_WIDTH, SMALL_HEIGHT);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // Example: 1080x1920 against 480x800 gives widthRatio round(2.25) = 2 and heightRatio
        // round(2.4) = 2, so the sample is 2 and the decode is about 540x960. The smaller ratio is
        // used so neither side is cut too far.
        if (height > reqHeight || width > reqWidth) {
            int heightRatio = Math.round((float) height / (float) reqHeight);
            int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = Math.min(heightRatio, widthRatio);
        }
        // Guards against a ratio rounding to 0. For 500x200, widthRatio is 1 and heightRatio is
        // round(0.25) = 0, so min gives 0 and this returns 1. Unreadable bounds of -1 never enter
        // the branch and also give 1.
        return Math.max(inSampleSize, 1);
    }

    /**
     * The bitmap scaled to exactly width x height (aspect not kept); null for a null bitmap.
     */
    public static Bitmap stretchImage(Bitmap bitmap, int width, int height) {
        // A null bitmap or a non-positive size returns the input unchanged.
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        // Filtering is on, which smooths the scaled pixels.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
