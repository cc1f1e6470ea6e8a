/*
 * Shows a plain text message: the constructor finds the title and body views, and initData runs
 * the base class binding before filling them with the message's title and text.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.midanor.dtdataengine.bean.MessageInfo;
import com.midanor.dtview.R;

public class MessageTextViewHolder extends BaseMessageViewHolder {

    private TextView tvTitle;
    private TextView tvMessage;

    public MessageTextViewHolder(View view) {
        super(view);
        tvTitle = view.findViewById(R.id.tv_message_title);
        tvMessage = view.findViewById(R.id.tv_message);
    }

    public void initData(MessageInfo.DataBeanX.DataBean dataBean, Context context) {
        super.initData(dataBean, context);
        tvTitle.setText(dataBean.getTitle());
        tvMessage.setText(dataBean.getText());
    }
}
