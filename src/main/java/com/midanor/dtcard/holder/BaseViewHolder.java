/*
 * Abstract RecyclerView holder that caches the item view's Context and keeps a slot for the bound
 * item, which subclasses fill in setData.
 */
package com.midanor.dtcard.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    protected Context mContext;
    protected T mT;

    BaseViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
    }

    public abstract void setData(final T t);

}
