/*
 * Shows feedback question types in the same item_feedback row layout as FeedBackAdapter, with each
 * type's title. Tapping a row's content area starts FeedbackActivity1 with the fixed value 1 and
 * the whole type bean.
 */
package com.midanor.dtfeedback.adapter;

import android.content.Context;

import com.midanor.dtbase.base.adapter.BaseViewHolder;
import com.midanor.dtbase.base.adapter.QuickRecyclerAdapter;
import com.midanor.dtdataengine.bean.FeedbackQuestionTypeBean;
import com.midanor.dtfeedback.R;
import com.midanor.dtfeedback.activity.FeedbackActivity1;

import java.util.List;

public class FeedBackTypeAdapter extends QuickRecyclerAdapter<FeedbackQuestionTypeBean> {
    public FeedBackTypeAdapter(Context context, List<FeedbackQuestionTypeBean> mData) {
        super(context, R.layout.item_feedback, mData);
    }

    @Override
    protected void convert(BaseViewHolder holder, final FeedbackQuestionTypeBean feedbackQuestionTypeBean, int position) {
        holder.setText(R.id.tv_title, feedbackQuestionTypeBean.getTitle());
        // Unlike FeedBackAdapter, which passes only an id, this hands the whole type bean to the
        // started screen.
        holder.setOnClickListener(R.id.ll_content, view -> FeedbackActivity1.start(mContext, 1, feedbackQuestionTypeBean));
    }

}
