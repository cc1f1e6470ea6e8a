/*
 * Shows one image, loaded from a URL, in a zoomable PhotoView inside a dialog styled by
 * R.style.umeng_socialize_popup_dialog. The constructor only stores the context and URL; onCreate
 * inflates the layout, sizes the view to nearly fill the screen and has Glide load the image into
 * it.
 */
package com.midanor.dtfeedback.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtfeedback.R;
import com.github.chrisbanes.photoview.PhotoView;

public class PreviewAlterDialog extends AlertDialog {

    private Context mContext;

    private PhotoView mPhotoView;

    private String mUrl;

    public PreviewAlterDialog(@NonNull Context context, String url) {
        super(context, R.style.umeng_socialize_popup_dialog);
        this.mContext = context;
        this.mUrl = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dtfeedback_item_preview);
        mPhotoView = (PhotoView) findViewById(R.id.iv);
        // The cast assumes the PhotoView's parent in dtfeedback_item_preview is a LinearLayout;
        // another parent type would throw ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)mPhotoView.getLayoutParams();
        // The view is screen width minus 32dp and screen height minus 128dp; if dp2px(32) gives 96
        // on a 1080-pixel-wide screen, the width becomes 984.
        layoutParams.width = Tools.getScreenWidth2()-Tools.dp2px(32);
        layoutParams.height = Tools.getScreenHeight2()- Tools.dp2px(128);
        mPhotoView.setLayoutParams(layoutParams);
        // An empty URL skips Glide, so the dialog opens with a sized but blank PhotoView.
        if(!Tools.isEmpty(mUrl)){
            Glide.with(mContext)
                    .load(mUrl)
                    .into(mPhotoView);
        }
    }
}
