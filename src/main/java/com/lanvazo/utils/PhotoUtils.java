/*
 * Decodes an image Uri into a Bitmap in two passes. A bounds-only pass reads the size, then a real
 * decode uses a power-of-two inSampleSize chosen so the long side fits MAX_SIDE.
 */
package com.lanvazo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * 图片读取
 */
public class PhotoUtils {

    /** 读入的图片长边不超过这个像素数 */
    private static final int MAX_SIDE = 1280;

    /**
     * 按 Uri 读取图片，过大时按 2 的幂缩小
     *
     * @return 图片，读取失败时为 null
     */
    public static Bitmap getBitmapFromUri(Uri uri, Context context) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            BitmapFactory.decodeStream(in, null, bounds);
            in.close();
            int sample = 1;
            int longSide = Math.max(bounds.outWidth, bounds.outHeight);
            // For example, a long side of 4000 goes 4000, 2000, 1000, so sample becomes 4 and the
            // result is about 1000 px. If the bounds pass fails, outWidth and outHeight stay -1
            // and sample stays 1.
            while (longSide / sample > MAX_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
