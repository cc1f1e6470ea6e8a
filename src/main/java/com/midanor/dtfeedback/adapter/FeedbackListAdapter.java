/*
 * Lists the user's submitted feedback records. setData swaps in a list and redraws, and each row
 * shows the creation time, a reply status badge and the content. Tapping a row serializes that
 * record to JSON with Gson and opens FeedbackDetailActivity with it. No list is held until setData
 * is called, and until then the adapter counts zero rows.
 */
package com.midanor.dtfeedback.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midanor.dtbase.utils.DateUtil;
import com.midanor.dtdataengine.bean.FeedbackInfo;
import com.midanor.dtfeedback.R;
import com.midanor.dtfeedback.activity.FeedbackDetailActivity;
import com.google.gson.Gson;

import java.util.List;

public class FeedbackListAdapter extends RecyclerView.Adapter<FeedbackListAdapter.FeedbackViewHolder> {
    /**
     * Intent extra key under which the tapped record is stored as a JSON string.
     */
    public static final String FEEDBACK_DETAIL = "FeedbackDetail";
    private Context mContext;
    /**
     * Null until setData is called. The list reference is kept as given, so later changes the
     * caller makes to it show only after another notify.
     */
    private List<FeedbackInfo.DataBean.FeedbackDoListBean> mData;

    public FeedbackListAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<FeedbackInfo.DataBean.FeedbackDoListBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public FeedbackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FeedbackViewHolder(LayoutInflater.from(mContext).inflate(R.layout.dtfeedback_item_feedback, parent, false));
    }

    @Override
    public void onBindViewHolder(final FeedbackViewHolder holder, int position) {
        holder.mTvTime.setText(DateUtil.dateToSecondString(mData.get(position).getCreateTime()));
        // Status 0 selects the waiting label, text color and background on these three lines, and
        // any other status value selects the replied set. All three lines must keep the same test
        // so the badge stays consistent.
        holder.mTvStatus.setText(mData.get(position).getStatus() == 0 ? "等待回复" : "已回复");
        holder.mTvStatus.setTextColor(mData.get(position).getStatus() == 0 ? Color.parseColor("#FCA719") : Color.parseColor("#01C192"));
        holder.mTvStatus.setBackgroundResource(mData.get(position).getStatus() == 0 ? R.drawable.dtfeedback_bg_await_answer : R.drawable.dtfeedback_bg_answered);
        holder.mTvContent.setText(mData.get(position).getContent());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FeedbackDetailActivity.class);
                // getAdapterPosition is read at click time, so the record sent is the one now at
                // this row even if items shifted after binding.
                intent.putExtra(FEEDBACK_DETAIL, new Gson().toJson(mData.get(holder.getAdapterPosition())));
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns zero when setData has not been called yet, so no row is bound against a null
        // list.
        return mData == null ? 0 : mData.size();
    }


    static class FeedbackViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvTime;
        private TextView mTvStatus;
        private TextView mTvContent;

        public FeedbackViewHolder(View itemView) {
            super(itemView);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvStatus = itemView.findViewById(R.id.tv_status);
            mTvContent = itemView.findViewById(R.id.tv_content);
        }
    }
}
