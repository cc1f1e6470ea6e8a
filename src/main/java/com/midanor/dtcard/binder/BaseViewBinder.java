/*
 * Base MultiType binder that inflates a layout chosen by the subclass and binds each item into a
 * BaseViewHolderWrapper, attaching an optional click listener before the data is set.
 */
package com.midanor.dtcard.binder;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtcard.holder.BaseViewHolderWrapper;

import me.drakeet.multitype.ItemViewBinder;

public abstract class BaseViewBinder<T, R extends BaseViewHolderWrapper<T>> extends ItemViewBinder<T, R> {

    @LayoutRes
    private int mLayoutId;

    private BaseViewHolderWrapper.OnViewHolderClickListener<T> mViewHolderClickListener;

    public BaseViewBinder() {
        // getLayoutId runs inside the constructor, before subclass fields are set, so it must
        // return a constant; the id is cached and never read again.
        mLayoutId = getLayoutId();
    }

    public BaseViewBinder(BaseViewHolderWrapper.OnViewHolderClickListener<T> listener) {
        mViewHolderClickListener = listener;
        mLayoutId = getLayoutId();
    }

    @LayoutRes
    public abstract int getLayoutId();

    public View getItemView(LayoutInflater inflater, ViewGroup parent) {
        // Zero means no layout was given, so inflation fails early with a clear message.
        if (mLayoutId == 0) {
            throw new IllegalArgumentException("You must return a layout id.");
        }
        return inflater.inflate(mLayoutId, parent, false);
    }

    @Override
    protected void onBindViewHolder(@NonNull R holder, @NonNull T item) {
        // Only clickable holders get the listener; a listener set later reaches a holder at its
        // next bind.
        if (mViewHolderClickListener != null && holder.isClickable()) {
            holder.setOnViewHolderClickListener(mViewHolderClickListener);
        }
        holder.setData(item);
    }

    public BaseViewHolderWrapper.OnViewHolderClickListener getViewHolderClickListener() {
        return mViewHolderClickListener;
    }

    public void setViewHolderClickListener(BaseViewHolderWrapper.OnViewHolderClickListener<T> listener) {
        mViewHolderClickListener = listener;
    }
}
