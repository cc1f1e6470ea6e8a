/*
 * Shows one submitted feedback record that arrives as a JSON string in the "FeedbackDetail" extra
 * and is decoded with Gson. initView must call getIntentData first, because every later line reads
 * mData, mImages or mState, which that method sets. The record's status decides the badge text,
 * colour and background, and whether the reply block is shown. Its semicolon-separated image
 * string feeds a four-column grid that is hidden when it holds no images.
 */
package com.midanor.dtfeedback.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.DateUtil;
import com.midanor.dtdataengine.bean.FeedbackInfo;
import com.midanor.dtfeedback.R;
import com.midanor.dtfeedback.adapter.FeedbackDetailAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class FeedbackDetailActivity extends BaseActivity {

    private ImageView mIvLeft;
    private TextView mTvTitle;
    private TextView mTvTime;
    private TextView mTvStatus;
    private TextView mTvContent;
    private RecyclerView mRvImg;
    private TextView mTvReplyContent;
    private TextView mTvReplyTime;
    private LinearLayout mLlReply;

    private List<String> mImages;
    /**
     * Decoded record, assigned only in getIntentData.
     */
    private FeedbackInfo.DataBean.FeedbackDoListBean mData;
    private int mState;

    @Override
    protected int initLayout() {
        return R.layout.dtfeedback_activity_feedback_detail;
    }

    @Override
    protected void findView() {
        mIvLeft = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvStatus = (TextView) findViewById(R.id.tv_status);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mRvImg = (RecyclerView) findViewById(R.id.rv_img);
        mTvReplyContent = (TextView) findViewById(R.id.tv_reply);
        mTvReplyTime = (TextView) findViewById(R.id.tv_replyTime);
        mLlReply = (LinearLayout) findViewById(R.id.ll_reply);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        getIntentData();
        mTvTitle.setText("反馈详情");
        mTvTime.setText(DateUtil.dateToSecondString(mData.getCreateTime()));
        // Status 0 gets the awaiting-reply text, an orange colour and the await drawable; any
        // other value is treated as replied.
        mTvStatus.setText(mData.getStatus() == 0 ? "等待回复" : "已回复");
        mTvStatus.setTextColor(mData.getStatus() == 0 ? Color.parseColor("#FCA719") : Color.parseColor("#01C192"));
        mTvStatus.setBackgroundResource(mData.getStatus() == 0 ? R.drawable.dtfeedback_bg_await_answer :
                R.drawable.dtfeedback_bg_answered);
        mTvContent.setText(mData.getContent());
        mTvReplyTime.setText(DateUtil.dateToSecondString(mData.getReplyTime()));
        // A null response is shown as an empty string.
        mTvReplyContent.setText(mData.getResponse() == null ? "" : mData.getResponse());
        // mState is the record's status, so the reply block follows the same rule of 0 versus any
        // other value as the badge.
        mLlReply.setVisibility(mState == 0 ? View.GONE : View.VISIBLE);
        // Hidden when splitting left no non-empty image paths; the adapter is attached in either
        // case.
        mRvImg.setVisibility(mImages.size() == 0 ? View.GONE : View.VISIBLE);
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        mRvImg.setLayoutManager(manager);
        mRvImg.setAdapter(new FeedbackDetailAdapter(mImages, this));
    }

    @Override
    protected void initListener() {
        mIvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    private void getIntentData() {
        mImages = new ArrayList<>();
        String json = getIntent().getStringExtra("FeedbackDetail");
        mData = new Gson().fromJson(json, FeedbackInfo.DataBean.FeedbackDoListBean.class);
        // Split on ";" and then drop empty pieces. For example, "a.jpg;;b.jpg;" splits into
        // "a.jpg", "" and "b.jpg", because String.split drops the trailing empty piece, and this
        // yields two images.
        String[] srt = mData.getImage().split(";");
        for (String str : srt) {
            if (!str.equals("")) {
                mImages.add(str);
            }
        }
        mState = mData.getStatus();
    }

}
