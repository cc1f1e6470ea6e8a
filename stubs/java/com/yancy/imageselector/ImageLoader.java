// Stand-in for yancy ImageSelector (com.yancy.imageselector.ImageLoader), not served by Maven Central.
package com.yancy.imageselector;

import android.content.Context;
import android.widget.ImageView;

/** Shows the picture at {@code path} in the view. */
public interface ImageLoader {

    void displayImage(Context context, String path, ImageView imageView);
}
