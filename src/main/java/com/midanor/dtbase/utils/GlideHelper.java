/*
 * Starts Glide loads of a url into an ImageView, with or without a placeholder, after an early
 * return when the view is null or ImageLoaderUtils.assertValidRequest rejects the view's context.
 */
package com.midanor.dtbase.utils;

import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads a picture url into an ImageView with Glide.
 */
public class GlideHelper {

    public static void display(String url, ImageView imageView) {
        if (imageView == null || !ImageLoaderUtils.assertValidRequest(imageView.getContext())) {
            return;
        }
        // Glide.with(context) ties the load to that context's lifecycle, and into(imageView)
        // replaces any earlier request still pending on the same view.
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /**
     * The placeholder shows while loading and stays when the url can't be loaded.
     */
    public static void display(String url, ImageView imageView, @DrawableRes int placeholder) {
        if (imageView == null || !ImageLoaderUtils.assertValidRequest(imageView.getContext())) {
            return;
        }
        Glide.with(imageView.getContext())
                .load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }
}
