/*
 * Lets the user rate a named application and optionally write a text comment, then submits it
 * through CommentController. The application name and a comment status arrive as bundle extras
 * ("ServiceName", "commentStatus"); status 1 hides the text box and makes text optional, status 0
 * requires it. A successful submit posts EVENT_COMMENT_SUCCESS on the event bus and closes the
 * screen, while a failure only shows a toast and keeps the input.
 */
package com.midanor.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseTuanActitivy;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.base.RespResult;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.user.R;
import com.midanor.user.controller.CommentController;

public class CommentActivity extends BaseTuanActitivy implements View.OnClickListener {

    private TextView mTitle;
    private TextView mSubmit;
    private RatingBar mRatingBar;
    private TextView mTvScore;
    private EditText mEditContent;
    CommentController mCommentController;
    private ImageView mIvBack;
    private String mApplication;
    private int mCommentStatus;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_submit) {
            // A rating of 0 means the user has not picked any stars, so submission is refused.
            if (mRatingBar.getRating() <= 0) {
                showToast("请选择评价分数");
                return;

            }

            // Text is required only in status 0; in status 1 the text box is hidden by initData
            // and its empty content is sent.
            if (mCommentStatus == 0) {
                if (isEmpty(mEditContent)) {
                    showToast("请填写评价");
                    return;
                }
            }
            // The float rating is truncated to an int, so a half-star value such as 3.5 is sent as
            // 3.
            mCommentController.addComment(mEditContent.getText().toString(), mApplication, (int) mRatingBar.getRating(), new IRequestCallback<RespResult>() {
                @Override
                public void onFetchSuccess(RespResult result) {
                    // The success event lets other screens reload; this activity itself does not
                    // listen, as isBindEventBus returns false.
                    sendEventBus(EVENT_COMMENT_SUCCESS);
                    Tools.showToast("评价成功");
                    finish();

                }

                @Override
                public void onFetchFail(ErrorMessage errorMessage) {
                    Tools.showToast("评价失败");
                }
            });
        } else if (id == R.id.iv_left) {
            finish();
        } else {
            // Only the submit button and back icon are registered with this listener; any other
            // view id is treated as an error.
            throw new IllegalStateException("Unexpected value: " + v.getId());
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_comment;
    }

    @Override
    protected void findView() {
        mTitle = findViewById(R.id.tv_comment_title);
        mSubmit = findViewById(R.id.bt_submit);
        mRatingBar = findViewById(R.id.ratingBar);
        mTvScore = findViewById(R.id.tv_comment_touch);
        mIvBack = findViewById(R.id.iv_left);
        mEditContent = (EditText) fvById(R.id.edit_content);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
        mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                mTvScore.setText("您已对该应用进行了评分，评分等级为" + String.valueOf(rating));
            }
        });

    }

    @Override
    public void initBundleExtras(Bundle bundle) {
        // Both keys match the extras put by CommentCenterActivity; a missing status defaults to 0,
        // which requires text.
        mApplication = bundle.getString("ServiceName");
        mCommentStatus = bundle.getInt("commentStatus", 0);
    }

    @Override
    protected void initData() {
        // Uses mApplication and mCommentStatus, so the bundle extras must already have been read.
        mCommentController = new CommentController(this);
        mTitle.setText(mApplication);
        mEditContent.setVisibility(mCommentStatus == 1 ? View.GONE : View.VISIBLE);

    }

    @Override
    public int getRightImage() {
        return 0;
    }

    @Override
    public String getRightStr() {
        return null;
    }

    @Override
    public String getTitleStr() {
        return null;
    }
}
