/*
 * Binds a SubscribeExhibitionInfo item to a SubscribeV2PlusViewHolder, inflating the same layout
 * as SubscribeH4PlusViewBinder but with no background, text color or long-click handling. Setters
 * store a header-click listener and display flags. The decoration flag is consumed when a holder
 * is constructed. The icon resource and the show-more and show-title flags are pushed to the
 * holder on every bind, before initData fills it.
 */
package com.midanor.dtview.component;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtdataengine.bean.SubscribeExhibitionInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.holder.SubscribeV2PlusViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class SubscribeV2PlusViewBinder extends ItemViewBinder<SubscribeExhibitionInfo, SubscribeV2PlusViewHolder>{
    private Context mContext;
    private SubscribeV2PlusViewHolder.OnExhibitionHeaderClickListener mOnExhibitionHeaderClickListener;
    private boolean mIsShowDecoration;
    private int mImgResId;
    private boolean mIsShowMore;
    /**
     * The title shows unless setShowTitle(false) is called.
     */
    private boolean mIsShowTitle = true;


    @Override
    @NonNull
    protected SubscribeV2PlusViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final View view = inflater.inflate(R.layout.dtview_subscribe_item_h2_plus, parent, false);
        mContext = view.getContext();
        return new SubscribeV2PlusViewHolder(view,mIsShowDecoration);
    }

    @Override
    protected void onBindViewHolder(@NonNull SubscribeV2PlusViewHolder holder, @NonNull SubscribeExhibitionInfo item) {
        holder.setTitleLeft(true);
        holder.setExtraData(mImgResId,mIsShowMore,mIsShowTitle);
        holder.initData(item,mContext);
        // A null listener skips the call, so a recycled holder keeps whatever listener it was
        // given earlier.
        if(mOnExhibitionHeaderClickListener != null){
            holder.setOnExhibitionHeaderClickListener(mOnExhibitionHeaderClickListener);
        }
    }

    public void setOnExhibitionHeaderClickListener(SubscribeV2PlusViewHolder.OnExhibitionHeaderClickListener onExhibitionHeaderClickListener) {
        this.mOnExhibitionHeaderClickListener = onExhibitionHeaderClickListener;
    }

    /**
     * Only holders created after this call see the new value, because it is passed to the holder's
     * constructor.
     */
    public void setShowDecoration(boolean mIsShowDecoration) {
        this.mIsShowDecoration = mIsShowDecoration;
    }

    public void setImgResId(@DrawableRes int mImgResId) {
        this.mImgResId = mImgResId;
    }

    public void setShowMore(boolean mIsShowMore) {
        this.mIsShowMore = mIsShowMore;
    }

    public void setShowTitle(boolean mIsShowTitle) {
        this.mIsShowTitle = mIsShowTitle;
    }
}
