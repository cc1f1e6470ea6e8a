/*
 * Shows a dialog in which a zoomable PhotoView displays an image loaded by Glide from a URL given
 * at construction. onCreate sizes the view to the screen minus fixed dp margins and then starts
 * the load.
 */
package com.midanor.user.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.midanor.dtbase.utils.Tools;
import com.midanor.user.R;
import com.github.chrisbanes.photoview.PhotoView;

public class PreviewImgAlterDialog extends AlertDialog {

    private Context mContext;
    private PhotoView mPhotoView;
    private String mUrl;


    /**
     * The URL is only stored here. The load starts in onCreate, when the dialog is first shown.
     */
    public PreviewImgAlterDialog(@NonNull Context context,String url) {
        super(context, R.style.img_preview_style);
        mContext = context;
        mUrl = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_item_img_preview);
        mPhotoView = (PhotoView) findViewById(R.id.iv);
        // The cast requires the PhotoView's parent in the layout to be a LinearLayout. Any other
        // parent type would throw ClassCastException here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) (mPhotoView.getLayoutParams());
        // The view takes the screen width minus 32dp and the screen height minus 128dp, leaving a
        // border of the dialog around the image.
        params.width = Tools.getScreenWidth2() - Tools.dp2px(32.0F);
        params.height = Tools.getScreenHeight2() - Tools.dp2px(128.0F);
        mPhotoView.setLayoutParams(params);
        // When Tools.isEmpty reports the URL empty, no load starts and the view stays blank.
        if (!Tools.isEmpty(mUrl)){
            Glide.with(mContext)
                    .load(mUrl)
                    .into(mPhotoView);
        }
    }
}
