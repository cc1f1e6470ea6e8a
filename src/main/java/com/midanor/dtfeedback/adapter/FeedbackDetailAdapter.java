/*
 * Binds each URL string in the given list to an item image loaded by Glide; the list is kept by
 * reference, so the caller must notify the adapter after changing it.
 */
package com.midanor.dtfeedback.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.midanor.dtfeedback.R;
import com.midanor.dtfeedback.dialog.PreviewAlterDialog;

import java.util.List;

/**
 * The screenshots of one feedback record; tapping one opens it large in PreviewAlterDialog.
 */
public class FeedbackDetailAdapter extends RecyclerView.Adapter<FeedbackDetailAdapter.ImgViewHolder> {

    private List<String> mData;
    private Context mContext;

    public FeedbackDetailAdapter(List<String> data, Context context) {
        mData = data;
        mContext = context;
    }

    @Override
    public ImgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false: the parent supplies the layout params, but RecyclerView attaches
        // the view itself.
        return new ImgViewHolder(LayoutInflater.from(mContext).inflate(R.layout.dtfeedback_item_feedback_img, parent, false));
    }

    @Override
    public void onBindViewHolder(final ImgViewHolder holder, int position) {
        // The placeholder is shown while the image loads.
        Glide.with(mContext).load(mData.get(position))
                .placeholder(R.drawable.dtfeedback_img_placeholder)
                .into(holder.mIvImg);
        holder.mIvImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the image is tapped, not captured at bind time, so the
                // dialog shows the image now at that item even after items have moved.
                new PreviewAlterDialog(mContext, mData.get(holder.getAdapterPosition())).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports no items.
        return mData == null ? 0 : mData.size();
    }

    static class ImgViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvImg;

        ImgViewHolder(View itemView) {
            super(itemView);
            mIvImg = itemView.findViewById(R.id.iv_img);
        }
    }
}
