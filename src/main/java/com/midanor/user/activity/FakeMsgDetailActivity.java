/*
 * Shows one message's title, time, text and image from intent extras, and loads the image with
 * Glide. getIntentData stores the image path in mImgPath. The click listener set in initListener
 * passes that path to PreviewImgAlterDialog when the image is tapped.
 */
package com.midanor.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.user.R;
import com.midanor.user.dialog.PreviewImgAlterDialog;

public class FakeMsgDetailActivity extends BaseActivity {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvMsgTitle;
    private TextView mTvTime;
    private TextView mTvMsgContent;
    private ImageView mIvImg;
    private RequestManager mRequestManager;
    private String mImgPath;

    @Override
    protected int initLayout() {
        return R.layout.user_activity_fake_msg_detail;
    }

    @Override
    protected void findView() {
        mIvBack = findViewById(R.id.iv_left);
        mTvTitle = findViewById(R.id.tv_title);
        mTvMsgTitle = findViewById(R.id.tv_msg_title);
        mTvTime = findViewById(R.id.tv_time);
        mTvMsgContent = findViewById(R.id.tv_content);
        mIvImg = findViewById(R.id.iv_img);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("消息详情");
        // Binding Glide to this activity ties image requests to its lifecycle, so they are cleared
        // when it is destroyed.
        mRequestManager = Glide.with(this);
        getIntentData();
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mIvImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PreviewImgAlterDialog(FakeMsgDetailActivity.this, mImgPath).show();
            }
        });
    }


    private void getIntentData() {
        // Without extras the views stay empty and mImgPath stays null, and a tap on the image
        // still opens the preview with null.
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        Bundle extras = getIntent().getExtras();
        String title = extras.getString("title");
        String time = extras.getString("time");
        String content = extras.getString("content");
        mImgPath = extras.getString("img");
        mTvMsgTitle.setText(title);
        mTvTime.setText(time);
        mTvMsgContent.setText(content);

        mRequestManager
                .load(mImgPath)
                .into(mIvImg);
    }
}
