/*
 * Loads an image by URL with Glide into an ImageView whose height is first set from its width and
 * a given aspect ratio, then crops and rounds the result.
 */
package com.midanor.awjgovernment;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.midanor.dtbase.utils.Tools;

/**
 * 加载网络图片：按给定宽高比设置控件高度，并裁成圆角
 */
public class ImageViewLoadAndSetSizeAndCircle {

    /**
     * @param imageView 目标控件，宽度按布局（未布局时按屏幕宽度）计算
     * @param url       图片地址
     * @param width     图片比例的宽
     * @param height    图片比例的高
     * @param radius    圆角，dp
     */
    public void setImage(ImageView imageView, String url, int width, int height, int radius) {
        int viewWidth = imageView.getWidth();
        if (viewWidth <= 0) {
            viewWidth = Tools.getScreenWidth(imageView.getContext());
        }
        if (width > 0 && height > 0) {
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            if (lp != null) {
                // Integer arithmetic truncates: a 1080 px width at 16:9 gives 1080*9/16 = 607. A
                // zero ratio side skips resizing, and views without layout params keep their
                // height.
                lp.height = viewWidth * height / width;
                imageView.setLayoutParams(lp);
            }
        }
        RequestOptions options = new RequestOptions()
                .transforms(new CenterCrop(), new RoundedCorners(Math.max(1, Tools.dp2px(radius))));
        Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
    }
}
