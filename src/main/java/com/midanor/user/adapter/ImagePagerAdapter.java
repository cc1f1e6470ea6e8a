/*
 * Pages through Base64-encoded images. Each page inflates a PhotoView layout, decodes its string
 * to a bitmap and loads it with Glide. The inflated page view is itself the key object, so
 * isViewFromObject compares by identity and destroyItem removes that view.
 */
package com.midanor.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.midanor.dtbase.utils.Base64ImageUtil;
import com.midanor.user.R;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {
    private LayoutInflater inflater;

    private ArrayList<String> images;

    public ImagePagerAdapter(Context context, ArrayList<String> images) {
        inflater = LayoutInflater.from(context);
        this.images = images;
    }

    @Override
    public int getCount() {
        // Unlike the list adapters here, a null image list is not guarded and throws.
        return images.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup view, int position) {
        // Inflated with attachToRoot false so that addView below can attach it with match-parent
        // size.
        View imageLayout = inflater.inflate(R.layout.item_image_preview, view, false);
        Bitmap bitmap = Base64ImageUtil.INSTANCE.base64ToBitmap(images.get(position));
        PhotoView photoView = imageLayout.findViewById(R.id.photo_view);
        Glide.with(view.getContext()).load(bitmap).into(photoView);
        view.addView(imageLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageLayout;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
