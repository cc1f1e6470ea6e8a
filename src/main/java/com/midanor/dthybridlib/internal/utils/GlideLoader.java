/*
 * Image loader for the image selector that loads each path into the given view through Glide,
 * center-cropped, with the selector's photo placeholder shown until the image arrives.
 */
package com.midanor.dthybridlib.internal.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yancy.imageselector.ImageLoader;
import com.yancy.imageselector.R;

public class GlideLoader implements ImageLoader {

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        //Glide 加载图片简单用法
        Glide.with(context).load(path).apply(new RequestOptions().placeholder(R.mipmap.imageselector_photo).centerCrop()).into(imageView);
    }
}
