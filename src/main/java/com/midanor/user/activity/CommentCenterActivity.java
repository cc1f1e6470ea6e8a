/*
 * Shows a service's comment center: its avatar, alias and score, the user's own comment if any,
 * and a CommentListFragment filtered by one of five check boxes acting as a single choice with
 * types 0 to 4. CommentController loads the header data into setData and reports deletions through
 * delMySuccess. Submit opens CommentActivity with the service name and comment status; when that
 * screen posts EVENT_COMMENT_SUCCESS, the header is reloaded and the filter reset to type 0.
 * Deleting the own comment asks for confirmation first, then reloads the header and re-applies
 * whichever filter is checked.
 */
package com.midanor.user.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseTuanActitivy;
import com.midanor.dtbase.bean.EventMessage;
import com.midanor.dtbase.utils.AlertDialogUtils;
import com.midanor.dtbase.utils.GlideHelper;
import com.midanor.dtdataengine.bean.CommentInfo;
import com.midanor.user.R;
import com.midanor.user.controller.CommentController;
import com.midanor.user.fragment.CommentListFragment;

public class CommentCenterActivity extends BaseTuanActitivy implements View.OnClickListener {
    private ImageView mIvBack;
    private TextView mTvTitle;
    private ImageView mIvCommentCenterAvatar;
    private ImageView mIvAvatarMine;
    private TextView mTvCommentCenterTitle;
    private TextView mTvScore;
    private TextView mTvCommentCenterName;
    private TextView mTvCommentCenterTime;
    private RatingBar mRatingBar;
    private CheckBox mRadio1;
    private CheckBox mRadio2;
    private CheckBox mRadio3;
    private CheckBox mRadio4;
    private CheckBox mRadio5;
    private CommentListFragment mCommentListFragment;
    private LinearLayout mLinearLayout;
    private TextView mTvCommentContent;
    private TextView mTvSubmit;
    private CommentController mCommentController;
    /**
     * Last result given to setData; stays null until the first load arrives, which makes the
     * submit button do nothing.
     */
    CommentInfo mCommentInfo;
    private String ServiceName;
    /**
     * First entry of the user's own comments, set by setData and used as the id for deletion.
     */
    CommentInfo.DataBean.CommentItemBean myComment;
    ImageView mIvDelMyComment;
    private TabLayout mTabLayout;
    @Override
    protected int initLayout() {
        return R.layout.activity_comment_center;
    }

    @Override
    protected void findView() {
        mIvBack = findViewById(R.id.iv_left);
        mTvTitle = findViewById(R.id.tv_title);
        mIvCommentCenterAvatar = findViewById(R.id.iv_comment_center_avatar);
        mIvAvatarMine = findViewById(R.id.iv_avatar_mine);
        mTvCommentCenterTitle = findViewById(R.id.tv_comment_center_title);
        mTvScore = findViewById(R.id.tv_score);
        mTvCommentCenterName = findViewById(R.id.tv_comment_center_name);
        mTvCommentCenterTime = findViewById(R.id.tv_comment_center_time);
        mTvCommentContent = findViewById(R.id.tv_comment_content);
        mRatingBar = findViewById(R.id.ratingBar);
        mLinearLayout = findViewById(R.id.ll_comment_center);
        mRadio1 = findViewById(R.id.radio1);
        mRadio2 = findViewById(R.id.radio2);
        mRadio3 = findViewById(R.id.radio3);
        mRadio4 = findViewById(R.id.radio4);
        mRadio5 = findViewById(R.id.radio5);
        mTvSubmit = findViewById(R.id.bt_submit);
        mIvDelMyComment = (ImageView) fvById(R.id.iv_del);
        mCommentListFragment = (CommentListFragment) getSupportFragmentManager().findFragmentById(R.id.comment_list_fragment);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("评价中心");
        mCommentController = new CommentController(this);
        // The service name comes from the "application" extra and is reused for every list and
        // header request.
        ServiceName = getIntent().getStringExtra("application");
        mCommentController.fetchCommentList(1, 10, ServiceName, 0);
        mRadio1.setChecked(true);
        // Set directly so the fragment gets type 0 without depending on the check-box listener
        // being attached.
        mCommentListFragment.setType(ServiceName, 0);
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
        mIvDelMyComment.setOnClickListener(this);
        // Each check-box listener acts only on becoming checked: it unchecks the other four, whose
        // listeners then see false and do nothing, so exactly one setType call is made. Clicking
        // the active box unchecks it, leaving none checked and the fragment on its previous type.
        mRadio1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mRadio2.setChecked(false);
                    mRadio3.setChecked(false);
                    mRadio4.setChecked(false);
                    mRadio5.setChecked(false);
                    mCommentListFragment.setType(ServiceName, 0);
                }
            }
        });

        mRadio2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mRadio1.setChecked(false);
                    mRadio3.setChecked(false);
                    mRadio4.setChecked(false);
                    mRadio5.setChecked(false);
                    mCommentListFragment.setType(ServiceName, 1);
                }
            }
        });

        mRadio3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mRadio1.setChecked(false);
                    mRadio2.setChecked(false);
                    mRadio4.setChecked(false);
                    mRadio5.setChecked(false);
                    mCommentListFragment.setType(ServiceName, 2);
                }
            }
        });

        mRadio4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mRadio1.setChecked(false);
                    mRadio2.setChecked(false);
                    mRadio3.setChecked(false);
                    mRadio5.setChecked(false);
                    mCommentListFragment.setType(ServiceName, 3);
                }
            }
        });

        mRadio5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mRadio1.setChecked(false);
                    mRadio2.setChecked(false);
                    mRadio3.setChecked(false);
                    mRadio4.setChecked(false);
                    mCommentListFragment.setType(ServiceName, 4);
                }
            }
        });

    }

    @Override
    protected void initData() {


    }

    public void setData(CommentInfo mCommentInfo) {
        this.mCommentInfo = mCommentInfo;
        // The header shows the service image, alias and score from the service info in the result.
        GlideHelper.display(mCommentInfo.getData().getServiceInfoDto().getImg(), mIvCommentCenterAvatar, R.drawable.user_img_avatar);
        mTvCommentCenterTitle.setText(mCommentInfo.getData().getServiceInfoDto().getAlias());
        mTvScore.setText(String.valueOf(mCommentInfo.getData().getServiceInfoDto().getCore()));
        // Submit is hidden when the user already has a comment or the service status is 1;
        // otherwise it is shown.
        mTvSubmit.setVisibility(((mCommentInfo.getData().getMyComment() != null && mCommentInfo.getData().getMyComment().size() > 0) || mCommentInfo.getData().getServiceInfoDto().getStatus() == 1)? View.GONE : View.VISIBLE);
        // The own-comment panel is visible only for a non-empty own-comment list, and only its
        // first entry is displayed.
        mLinearLayout.setVisibility((mCommentInfo.getData().getMyComment() != null && mCommentInfo.getData().getMyComment().size() > 0) ? View.VISIBLE : View.GONE);
        if (mCommentInfo.getData().getMyComment() != null && mCommentInfo.getData().getMyComment().size() > 0) {
            myComment = mCommentInfo.getData().getMyComment().get(0);
            GlideHelper.display(myComment.getImg(), mIvAvatarMine, R.drawable.user_img_avatar);
            mTvCommentCenterName.setText(myComment.getName());
            mTvCommentCenterTime.setText(myComment.getCreateTime());
            mTvCommentContent.setText(myComment.getContent());
            mRatingBar.setRating(myComment.getPoint());
        }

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

    @Override
    public void initBundleExtras(Bundle bundle) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_submit) {
            // Submit needs the loaded data because the comment status passed on comes from it.
            if (mCommentInfo == null || mCommentInfo.getData() == null) {
                return;
            }
            Intent intent = new Intent(mActivity, CommentActivity.class);
            intent.putExtra("ServiceName", ServiceName);
            // CommentActivity reads this status to decide whether the text box is shown and
            // required.
            intent.putExtra("commentStatus", mCommentInfo.getData().getCommentStatus());
            startActivity(intent);
        } else if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.iv_del) {
            // Deletion runs only after the user confirms; cancelling does nothing.
            AlertDialogUtils.showAlertDialog(this, "是否删除自己的评论？", "取消", "确认", null, (DialogInterface.OnClickListener) (dialog, which) -> {
                mCommentController.delMyComment(myComment.getId());
            });
        } else {
            // Only the submit button, back icon and delete icon use this listener; other ids are
            // treated as errors.
            throw new IllegalStateException("Unexpected value: " + v.getId());
        }
    }

    public void delMySuccess() {
        // Reloads the header with the same request as initView so the own-comment panel and submit
        // button reflect the deletion.
        mCommentController.fetchCommentList(1, 10, ServiceName, 0);
        refreshList();
    }

    @Override
    public void onEventBusListener(EventMessage message) {
        super.onEventBusListener(message);
        // Tag sent by CommentActivity after a comment was added
        if (message.getTag() == EVENT_COMMENT_SUCCESS) {
            mCommentController.fetchCommentList(1, 10, ServiceName, 0);
            // If box 1 is already checked, setChecked(true) causes no change and no listener call,
            // so the fragment is reset explicitly on the next line.
            mRadio1.setChecked(true);
            mCommentListFragment.setType(ServiceName, 0);
        }

    }

    private void refreshList() {
        // Re-applies the currently checked filter; with no box checked the fragment is left
        // unchanged.
        if (mRadio2.isChecked()) {
            mCommentListFragment.setType(ServiceName, 1);
        } else if (mRadio3.isChecked()) {
            mCommentListFragment.setType(ServiceName, 2);
        } else if (mRadio4.isChecked()) {
            mCommentListFragment.setType(ServiceName, 3);
        } else if (mRadio5.isChecked()) {
            mCommentListFragment.setType(ServiceName, 4);
        } else if (mRadio1.isChecked()) {
            mCommentListFragment.setType(ServiceName, 0);
        }

    }
}
