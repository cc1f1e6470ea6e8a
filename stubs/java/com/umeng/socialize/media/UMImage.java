// Stand-in for the UMeng share SDK (com.umeng.socialize.media.UMImage), a vendor SDK not on Maven Central.
// Holds the picture given (bitmap, resource id or url).
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    private Bitmap mBitmap;
    private int mResId;
    private String mUrl;

    /**
     * The context is ignored; the picture is only stored.
     */
    public UMImage(Context context, Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public UMImage(Context context, int resId) {
        mResId = resId;
    }

    public UMImage(Context context, String url) {
        mUrl = url;
    }
}
