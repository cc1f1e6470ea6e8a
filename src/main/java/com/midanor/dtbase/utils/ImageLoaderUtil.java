/*
 * Loads an image from the URL held by an ImageLoader through a Glide RequestManager, choosing the
 * target by view type. An ImageView receives the image directly. Any other view receives the
 * decoded bitmap as its background drawable. The two methods follow the same branch, and the
 * second also applies a bitmap transformation in both branches. The strategy and size constants
 * are not read by either method.
 */
package com.midanor.dtbase.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class ImageLoaderUtil {

    public static final int LOAD_STRATEGY_NORMAL = 0;
    public static final int LOAD_STRATEGY_ONLY_WIFI = 1;

    public static final int PIC_LARGE = 0;
    public static final int PIC_MEDIUM = 1;
    public static final int PIC_SMALL = 2;

    /**
     * The placeholder is shown until the load finishes. The instanceof check decides whether Glide
     * can target the view itself or needs a custom target.
     */
    public static void loadImage(RequestManager requestManager, final ImageLoader imageLoader){
        if (imageLoader.getView() instanceof ImageView){
            requestManager
                    .load(imageLoader.getUrl())
                    .placeholder(imageLoader.getPlaceHolder())
                    .into((ImageView)imageLoader.getView());
        } else {
            // asBitmap makes Glide deliver a Bitmap, so the callback can wrap it in a drawable.
            // The anonymous target captures imageLoader, which is why the parameter is final.
            requestManager
                    .asBitmap()
                    .load(imageLoader.getUrl())
                    .placeholder(imageLoader.getPlaceHolder())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // The one-argument BitmapDrawable constructor is given no Resources,
                            // so the bitmap is not scaled for screen density.
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(resource);
                            imageLoader.getView().setBackgroundDrawable(bitmapDrawable);
                        }
                    });
        }
    }

    /**
     * The same flow as loadImage, except that the transformation is applied before the target in
     * both branches. A non-ImageView background therefore also gets the transformed bitmap.
     */
    public static void loadImageWithTransform(RequestManager requestManager, final ImageLoader imageLoader, BitmapTransformation transformation){
        if (imageLoader.getView() instanceof ImageView){
            requestManager
                    .load(imageLoader.getUrl())
                    .placeholder(imageLoader.getPlaceHolder())
                    .transform(transformation)
                    .into((ImageView) imageLoader.getView());
        } else {
            requestManager
                    .asBitmap()
                    .load(imageLoader.getUrl())
                    .placeholder(imageLoader.getPlaceHolder())
                    .transform(transformation)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(resource);
                            imageLoader.getView().setBackgroundDrawable(bitmapDrawable);
                        }
                    });
        }
    }

}
