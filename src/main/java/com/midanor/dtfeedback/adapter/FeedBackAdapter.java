/*
 * Shows a list of feedback questions in the shared item_feedback row layout. Each row's title
 * holds the question text, and tapping the row's content area opens FeedbackDetailActivity1 for
 * that question's id.
 */
package com.midanor.dtfeedback.adapter;

import android.content.Context;

import com.midanor.dtbase.base.adapter.BaseViewHolder;
import com.midanor.dtbase.base.adapter.QuickRecyclerAdapter;
import com.midanor.dtdataengine.bean.FeedbackQuestionBean;
import com.midanor.dtfeedback.R;
import com.midanor.dtfeedback.activity.FeedbackDetailActivity1;

import java.util.List;

public class FeedBackAdapter extends QuickRecyclerAdapter<FeedbackQuestionBean> {
    public FeedBackAdapter(Context context, List<FeedbackQuestionBean> mData) {
        super(context, R.layout.item_feedback, mData);
    }

    @Override
    protected void convert(BaseViewHolder holder, final FeedbackQuestionBean feedbackQuestionBean, int position) {
        holder.setText(R.id.tv_title, feedbackQuestionBean.getQuestionInfo());
        // The bean is captured per binding, so a recycled row always opens the question it was
        // last bound to.
        holder.setOnClickListener(R.id.ll_content, view -> FeedbackDetailActivity1.start(mContext, feedbackQuestionBean.getId()));
    }

}
