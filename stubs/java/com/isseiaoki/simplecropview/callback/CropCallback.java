// Stand-in for SimpleCropView (com.isseiaoki.simplecropview.callback.CropCallback), not served by Maven Central.
package com.isseiaoki.simplecropview.callback;

import android.graphics.Bitmap;

public interface CropCallback {

    void onSuccess(Bitmap cropped);

    void onError(Throwable e);
}
