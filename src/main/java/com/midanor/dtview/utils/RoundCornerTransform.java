/*
 * Glide bitmap transformation that centre-crops to the requested size and then rounds the corners
 * with a fixed radius. equals, hashCode and the disk cache key all depend on that radius, so
 * Glide's caches keep results with different radii apart.
 */
package com.midanor.dtview.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide 变换：居中裁剪后切成圆角
 */
public class RoundCornerTransform extends BitmapTransformation {
    private static final String ID = "com.midanor.dtview.utils.RoundCornerTransform";
    private static final float RADIUS_DP = 8f;

    private final int mRadius;

    public RoundCornerTransform() {
        // Uses the system display density rather than a context. For example, 8 dp at density 3
        // gives 24 px.
        mRadius = Math.round(RADIUS_DP * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first means the radius applies at the final output size.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, mRadius);
    }

    @Override
    public boolean equals(Object o) {
        // Two instances are equal exactly when their radii match, which agrees with hashCode and
        // the cache key.
        return o instanceof RoundCornerTransform && ((RoundCornerTransform) o).mRadius == mRadius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + mRadius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // Adds the radius as four big-endian bytes after the id bytes.
        messageDigest.update(ByteBuffer.allocate(4).putInt(mRadius).array());
    }
}
