/*
 * Click-aware holder: setData stores the item and registers the holder as the item view's click
 * listener, so clicks reach onClick only after the first bind. onClick then passes the stored item
 * and the adapter position to an optional callback, but only while the clickable flag is on.
 */
package com.midanor.dtcard.holder;

import android.view.View;

/**
 * 可以单击的 wrapper ViewHolder
 */

public class BaseViewHolderWrapper<T> extends BaseViewHolder<T> implements View.OnClickListener {

    private OnViewHolderClickListener<T> mOnViewHolderClickListener;
    private boolean clickable = true;

    public BaseViewHolderWrapper(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(T t) {
        this.mT = t;
        itemView.setClickable(clickable);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder is no longer
        // bound to an adapter item, so the callback can receive -1.
        if (clickable && mOnViewHolderClickListener != null) {
            mOnViewHolderClickListener.onViewHolderClick(view, mT, getAdapterPosition());
        }
    }

    public interface OnViewHolderClickListener<T> {
        void onViewHolderClick(View view, final T t, int position);
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
        if (itemView != null) {
            itemView.setClickable(clickable);
        }
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setOnViewHolderClickListener(OnViewHolderClickListener<T> onViewHolderClickListener) {
        mOnViewHolderClickListener = onViewHolderClickListener;
    }
}
