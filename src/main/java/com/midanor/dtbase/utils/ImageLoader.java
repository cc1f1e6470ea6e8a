/*
 * Immutable value object: the constructor sets the url, the drawable resource id of the
 * placeholder and the target view, and the getters only return them, so a request's data never
 * changes after creation.
 */
package com.midanor.dtbase.utils;

import android.support.annotation.DrawableRes;
import android.view.View;

/**
 * One image request for ImageLoaderUtil: what to load, the placeholder and the target view.
 */
public class ImageLoader {

    private final String url;
    @DrawableRes
    private final int placeHolder;
    private final View view;

    public ImageLoader(String url, @DrawableRes int placeHolder, View view) {
        this.url = url;
        this.placeHolder = placeHolder;
        this.view = view;
    }

    public String getUrl() {
        return url;
    }

    public int getPlaceHolder() {
        return placeHolder;
    }

    public View getView() {
        return view;
    }
}
