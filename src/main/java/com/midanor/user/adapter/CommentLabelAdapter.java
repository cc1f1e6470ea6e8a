/*
 * Writes each label string into the tv_label view of an item_label row.
 */
package com.midanor.user.adapter;

import android.content.Context;

import com.midanor.dtbase.base.adapter.BaseViewHolder;
import com.midanor.dtbase.base.adapter.QuickRecyclerAdapter;
import com.midanor.user.R;

import java.util.List;

/**
 * 评价标签列表adapter
 */
public class CommentLabelAdapter extends QuickRecyclerAdapter<String> {

    public CommentLabelAdapter(Context context, List<String> mData) {
        super(context, R.layout.item_label, mData);
    }

    @Override
    protected void convert(BaseViewHolder holder, String data, int position) {
        holder.setText(R.id.tv_label, data);
    }

}
