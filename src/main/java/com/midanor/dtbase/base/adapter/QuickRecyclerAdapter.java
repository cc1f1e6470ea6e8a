/*
 * Binds one list to one item layout. onCreateViewHolder inflates the layout into a BaseViewHolder,
 * onBindViewHolder passes the row's item and position to convert, and the item count follows
 * mData. A null list becomes an empty one, both at construction and in changeData.
 */
package com.midanor.dtbase.base.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for one item layout: subclasses only fill a row in convert().
 */
public abstract class QuickRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context mContext;
    /**
     * Held as given, not copied, so outside changes to the list show only after a notify call.
     */
    protected List<T> mData;
    private final int mLayoutResId;

    public QuickRecyclerAdapter(Context context, @LayoutRes int layoutResId, List<T> data) {
        mContext = context;
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached; RecyclerView
        // attaches it.
        View view = LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The list must not shrink without a notify, or get(position) goes out of range during
        // binding.
        convert(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * 换成新的数据并刷新
     */
    public void changeData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        // Redraws every row, with no per-item animations.
        notifyDataSetChanged();
    }

    /**
     * 绑定一行数据
     */
    protected abstract void convert(BaseViewHolder holder, T data, int position);
}
