/*
 * Shows the user's subscribed services, up to seven, as cells. Tapping a cell passes its view,
 * tagged with its SubscribeInfo, to the cancel listener. A long press starts a platform drag of
 * the cell, hides the cell and reports its current adapter position to the drag listener. Until
 * setData is called, the adapter reports no items.
 */
package com.midanor.dtsubscribe.adapter;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.dtdataengine.bean.SubscribeInfo;
import com.midanor.dtsubscribe.R;

import java.util.List;

public class SubscribeAdapter extends RecyclerView.Adapter<SubscribeAdapter.AppViewHolder> {

    private Context mContext;
    private List<SubscribeInfo> mData;
    private OnDragListener mOnDragListener;
    private OnCancelSubscribeListener mOnCancelSubscribeListener;

    public SubscribeAdapter(Context context) {
        mContext = context;
    }

    /**
     * The adapter is not notified, so the caller must refresh the list after changing the data.
     */
    public void setData(List<SubscribeInfo> data) {
        mData = data;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppViewHolder(LayoutInflater.from(mContext).inflate(R.layout.dtsubscribe_item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(final AppViewHolder holder, final int position) {
        // isFull means exactly seven items. When the list is not full, a position equal to the
        // list size is drawn as an empty slot with no icon or label; its click does nothing, and
        // its long press returns false, so no drag starts.
        boolean isFull = mData.size() == 7;
        if (!isFull && position == mData.size()) {
            holder.mIvOperate.setVisibility(View.GONE);
            holder.mLlService.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return false;
                }
            });
        } else {
            holder.mIvOperate.setVisibility(View.VISIBLE);
            holder.mLlService.setVisibility(View.VISIBLE);
            holder.mTvName.setText(mData.get(position).getName());
            holder.mIvOperate.setImageResource(R.drawable.dtsubscribe_ic_delete);
            holder.mIvOperate.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(mData.get(position).getImgUrl()).into(holder.mIvService);
            // The tag lets the cancel listener tell which subscription was tapped.
            holder.itemView.setTag(mData.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnCancelSubscribeListener != null) {
                        mOnCancelSubscribeListener.onCancelSubscribeClick(v);
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The drag carries the cell view itself as local state; startDragAndDrop is
                    // used from API level N, and startDrag below that.
                    ClipData clipData = ClipData.newPlainText("", "");
                    View.DragShadowBuilder builder = new View.DragShadowBuilder(v);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        v.startDragAndDrop(clipData, builder, v, 0);
                    } else {
                        v.startDrag(clipData, builder, v, 0);
                    }
                    // The source cell is hidden so only the drag shadow seems to move, and nothing
                    // here makes it visible again.
                    v.setVisibility(View.INVISIBLE);
                    if (mOnDragListener != null) {
                        // getAdapterPosition gives the cell's current position, which can differ
                        // from the bound position after items move.
                        mOnDragListener.onDragPosition(holder.getAdapterPosition());
                    }
                    // Returning true consumes the long press.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (mData == null) {
            return 0;
        } else {
            // At most seven cells are shown: a list of 10 gives 7, and a list of 5 gives 5.
            return mData.size() >= 7? 7 : mData.size();
        }
    }

    public void setOnDragListener(OnDragListener onDragListener) {
        mOnDragListener = onDragListener;
    }

    public void setOnCancelSubscribeListener(OnCancelSubscribeListener onCancelSubscribeListener) {
        mOnCancelSubscribeListener = onCancelSubscribeListener;
    }

    public static class AppViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvService;
        private TextView mTvName;
        private ImageView mIvOperate;
        private LinearLayout mLlService;

        private AppViewHolder(View itemView) {
            super(itemView);
            mIvService = (ImageView) itemView.findViewById(R.id.iv_service);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mIvOperate = (ImageView) itemView.findViewById(R.id.iv_operate);
            mLlService = (LinearLayout) itemView.findViewById(R.id.ll_service);
        }
    }

    /**
     * Gets the adapter position of the cell whose drag has just started.
     */
    public interface OnDragListener {
        void onDragPosition(int position);
    }

    /**
     * Gets the tapped cell view, whose tag holds its SubscribeInfo.
     */
    public interface OnCancelSubscribeListener {
        void onCancelSubscribeClick(View view);
    }

}
