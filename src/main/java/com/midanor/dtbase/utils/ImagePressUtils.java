/*
 * Reads a photo's dimensions first, then decodes it with a power-of-two sample size and scales it
 * exactly so its longest side ends at most 1280 px. The result is written as a JPEG at quality 80
 * into the FileUtils image cache dir. A picture that can't be decoded or a file that can't be
 * written gives back the caller's own path.
 */
package com.midanor.dtbase.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.midanor.dtbase.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks photos before they are uploaded.
 */
public class ImagePressUtils {

    private static final String TAG = "ImagePressUtils";
    /**
     * Longest side of the shrunk picture, in px.
     */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    /**
     * Writes a copy of the picture at path, sampled down so its longest side is at most 1280 px
     * and saved as JPEG, into the image cache dir and returns the copy's path. The original path
     * comes back when the picture can't be read or written.
     */
    public static String scaleImage(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads width and height without allocating pixels; both stay
        // non-positive when the file isn't a decodable picture.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return path;
        }
        int longest = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        // The sample doubles while the halved side is still at least 1280, so decoding never drops
        // below 1280; for a 4000 px side, 4000/2=2000 gives sample 2, 4000/4=1000 stops, and the
        // 2000 px bitmap is then scaled by 1280/2000=0.64.
        while (longest / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > MAX_SIDE) {
            float scale = (float) MAX_SIDE / side;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            // createScaledBitmap can hand back its input unchanged; only a distinct old bitmap is
            // recycled, never the one still in use.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        // The app context locates the image cache dir; without any context the copy goes next to
        // the original file.
        Context context = BaseApplication.sContext != null ? BaseApplication.sContext : CtxHelper.getApp();
        File dir = context != null ? new File(FileUtils.getImageCacheDir(context)) : new File(path).getParentFile();
        File out = new File(dir, "press_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos);
            fos.flush();
            return out.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "can't write " + out, e);
            return path;
        } finally {
            // The bitmap is recycled on every exit from the try, success or failure, after
            // compress has finished with it.
            bitmap.recycle();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
