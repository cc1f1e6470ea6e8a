/*
 * Shows a message that is only a picture, using the same view IDs as the image-and-text message;
 * initData runs the base class binding, then loads the image URL with Glide.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.dtdataengine.bean.MessageInfo;
import com.midanor.dtview.R;

public class MessageImageViewHolder extends BaseMessageViewHolder {

    private ImageView contentPic;
    private TextView tvTitle;
    private TextView tvMessage;

    public MessageImageViewHolder(View view) {
        super(view);
        contentPic = view.findViewById(R.id.iv_message_pic);
        tvTitle = view.findViewById(R.id.tv_pic_title);
        tvMessage = view.findViewById(R.id.tv_pic_message);
    }

    @Override
    public void initData(MessageInfo.DataBeanX.DataBean dataBean, Context context) {
        super.initData(dataBean, context);
        // The title and text views are hidden on every bind rather than filled, so only the
        // picture shows.
        tvTitle.setVisibility(View.GONE);
        tvMessage.setVisibility(View.GONE);
        Glide.with(context).load(dataBean.getImgUrl()).into(contentPic);
    }
}
