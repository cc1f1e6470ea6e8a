/*
 * Shows one knowledge-base answer picked by the "id" extra, with helpful and unhelpful buttons, a
 * share action and a list of related questions. initData asks FeedbackListController for the
 * detail with a last argument of 1, and the public methods getAll and getFailed fill in or reject
 * that result. A vote button sends feedbackPoint with 0 for up or 1 for down. point then records a
 * successful vote in hasPoint and restyles both buttons. The right title button requests a share
 * link through the controller, and share(url) shows a ShareDialog for it.
 */
package com.midanor.dtfeedback.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midanor.dtbase.base.BaseTuanActitivy;
import com.midanor.dtbase.dialog.ShareDialog;
import com.midanor.dtbase.utils.GlideHelper;
import com.midanor.dtbase.utils.ResourceHelper;
import com.midanor.dtbase.utils.StringHelper;
import com.midanor.dtdataengine.bean.FeedbackOpenDetailBean;
import com.midanor.dtfeedback.R;
import com.midanor.dtfeedback.adapter.FeedBackAdapter;
import com.midanor.dtfeedback.controller.FeedbackListController;

@Route(path = "/feedback/FeedbackDetailActivity1")
public class FeedbackDetailActivity1 extends BaseTuanActitivy {
    TextView mTvTitle;
    TextView mTvContent;
    TextView mTvUp;
    TextView mTvDown;
    RecyclerView mRecyOther;
    FeedBackAdapter mAdapter;
    FeedbackListController mController;
    ImageView mIvImg;
    /**
     * Read from the "id" extra, which Bundle.getLong returns as 0 when absent; it is used for the
     * detail, vote and share requests.
     */
    long mId;

    /**
     * Set only after a successful vote, after which both vote buttons ignore taps; a failed vote
     * leaves it false, so the user can vote again.
     */
    boolean hasPoint = false;

    public static void start(Context context,long id){
        Intent intent = new Intent(context,FeedbackDetailActivity1.class);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }

    @Override
    public void initBundleExtras(Bundle bundle) {
        mId = bundle.getLong("id");
    }

    @Override
    protected void initData() {
        mController = new FeedbackListController(this);
        mController.getDetail(true,mId,1);
    }

    @Override
    public int getRightImage() {
        return R.drawable.share;
    }

    @Override
    public void rightClick(View view) {
        super.rightClick(view);
        // This only requests the link; the dialog opens when share(url) is called.
        mController.share(true,mId);
    }

    public void share(String url){
        ShareDialog dialog = new ShareDialog(this,url);
        dialog.show();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_feedback_detail;
    }

    @Override
    protected void initView(@Nullable Bundle bundle) {

    }

    @Override
    protected void findView() {
        mTvTitle = fvById(R.id.tv_feedback_title);
        mTvContent = fvById(R.id.tv_feedback_content);
        mTvUp = fvById(R.id.tv_up);
        mTvDown = fvById(R.id.tv_down);
        mRecyOther = fvById(R.id.recy_other);
        mIvImg = fvById(R.id.iv_img);
        mRecyOther.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initListener() {
        // The up button sends type 0 and the down button below sends 1; point treats 0 as up and
        // any other value as down.
        mTvUp.setOnClickListener(view -> {
            if (hasPoint){
                return;
            }
            mController.feedbackPoint(false,mId,0);
        });
        mTvDown.setOnClickListener(view -> {
            if (hasPoint){
                return;
            }
            mController.feedbackPoint(false,mId,1);
        });
    }

    public void getFailed() {
        showToast("获取问题详情失败");
    }

    /**
     * On success, the chosen button gets white text and its enabled background, and the other gets
     * grey text and its disabled background. On failure, only a toast is shown.
     */
    public void point(boolean isSuccess, int type){
        if (isSuccess){
            hasPoint = true;
            if (type==0){
                mTvUp.setTextColor(ResourceHelper.color(R.color.white));
                mTvUp.setBackgroundResource(R.drawable.dtfeedback_bg_help_enable);
                mTvDown.setTextColor(Color.parseColor("#A8AFB7"));
                mTvDown.setBackgroundResource(R.drawable.dtfeedback_bg_helpless_unenable);
            }else {
                mTvDown.setBackgroundResource(R.drawable.dtfeedback_bg_helpless_enable);
                mTvDown.setTextColor(ResourceHelper.color(R.color.white));
                mTvUp.setTextColor(Color.parseColor("#A8AFB7"));
                mTvUp.setBackgroundResource(R.drawable.dtfeedback_bg_help_unenable);
            }
            showToast("评论成功");
        }else {
            showToast("操作失败");
        }
    }


    public void getAll(FeedbackOpenDetailBean bean){
        // A null bean or a missing answer object gives the same toast as getFailed and leaves the
        // views unchanged.
        if (bean==null||bean.getKnowledgeDo()==null){
            showToast("获取问题详情失败");
            return;
        }
        mTvTitle.setText(bean.getKnowledgeDo().getQuestionInfo());
        mTvContent.setText(bean.getKnowledgeDo().getReply());
        if (!StringHelper.isEmpty(bean.getKnowledgeDo().getImgs())){
            // The image field is comma-separated and only the first entry is shown, so
            // "x.png,y.png" displays x.png. A string made only of commas splits into an empty
            // array, which the length check guards against.
            String[] img = bean.getKnowledgeDo().getImgs().split(",");
            if (img.length>0){
                GlideHelper.display(img[0],mIvImg);
            }
        }
        // The related list gets a new adapter only when it is non-empty; otherwise the
        // RecyclerView keeps whatever adapter it had, which is none on the first load.
        if (bean.getKnowledgeDoList()!=null&&bean.getKnowledgeDoList().size()>0){
            mAdapter = new FeedBackAdapter(this,bean.getKnowledgeDoList());
            mRecyOther.setAdapter(mAdapter);
        }

    }

    @Override
    public String getRightStr() {
        return null;
    }

    @Override
    public String getTitleStr() {
        return "问题解答";
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }
}
