/*
 * Binds a SubscribeExhibitionInfoWithMore item to a SubscribeH4PlusViewHolder and paints the row
 * background from one of two bitmaps. Callers configure the binder through setters that store
 * listeners, bitmaps, a text color and display flags. The decoration flag is read only when a
 * holder is created, so it affects only holders created after it is set. onBindViewHolder pushes
 * the remaining settings into each holder before calling initData, so changes to them take effect
 * on the next bind.
 */
package com.midanor.dtview.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtdataengine.bean.SubscribeExhibitionInfoWithMore;
import com.midanor.dtview.R;
import com.midanor.dtview.adapter.SubscribeH4PlusAdapter;
import com.midanor.dtview.holder.SubscribeH4PlusViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class SubscribeH4PlusViewBinder extends ItemViewBinder<SubscribeExhibitionInfoWithMore, SubscribeH4PlusViewHolder>{
    private Context mContext;
    private SubscribeH4PlusViewHolder.OnExhibitionHeaderClickListener mOnExhibitionHeaderClickListener;
    private SubscribeH4PlusAdapter.OnSubscribeLongClick mOnSubscribeLongClickListener;
    private Bitmap mBgBitmap;
    private Bitmap mBgBitmap2;
    private String mTextColor;
    /**
     * Passed only to the holder constructor, so it must be set before rows are first inflated to
     * apply to them.
     */
    private boolean mIsShowDecoration;
    private int mImgResId;
    private boolean mIsShowMore;
    /**
     * Defaults to false here, while SubscribeV2PlusViewBinder shows the title by default.
     */
    private boolean mIsShowTitle = false;
    @Override
    @NonNull
    protected SubscribeH4PlusViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final View view = inflater.inflate(R.layout.dtview_subscribe_item_h2_plus, parent, false);
        mContext = view.getContext();
        return new SubscribeH4PlusViewHolder(view,mIsShowDecoration);
    }
    @Override
    protected void onBindViewHolder(@NonNull SubscribeH4PlusViewHolder holder, @NonNull SubscribeExhibitionInfoWithMore item) {
        // Settings are re-applied on each bind because a recycled holder may carry values from an
        // earlier item.
        holder.setTitleLeft(true);
        holder.setExtraData(mImgResId,mIsShowMore,mIsShowTitle);
        holder.setSubscribeTextColor(mTextColor);
        holder.initData(item,mContext);
        // A null listener skips the call, so clearing a listener on the binder leaves any listener
        // already given to a bound holder.
        if(mOnExhibitionHeaderClickListener != null){
            holder.setOnExhibitionHeaderClickListener(mOnExhibitionHeaderClickListener);
        }
        if(mOnSubscribeLongClickListener != null){
            holder.setOnSubscribeLongClick(mOnSubscribeLongClickListener);
        }
        holder.itemView.setTag("Subscribe");
        // background depends on whether there are fewer than 4 subscribed items
        if(mBgBitmap!=null&&(item.getData()==null||item.getData().getData().size()<4)) {
            holder.itemView.setBackgroundDrawable(new BitmapDrawable(mBgBitmap));
        }else if(mBgBitmap2!=null&&item.getData()!=null&&item.getData().getData().size()>=4){
            holder.itemView.setBackgroundDrawable(new BitmapDrawable(mBgBitmap2));
        }else{
            holder.itemView.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
    }



    public void setOnExhibitionHeaderClickListener(SubscribeH4PlusViewHolder.OnExhibitionHeaderClickListener onExhibitionHeaderClickListener) {
        this.mOnExhibitionHeaderClickListener = onExhibitionHeaderClickListener;
    }

    public void setOnSubscribeLongClickListener(SubscribeH4PlusAdapter.OnSubscribeLongClick onSubscribeLongClickListener) {
        this.mOnSubscribeLongClickListener = onSubscribeLongClickListener;
    }

    /**
     * Used when the item has no data wrapper or fewer than four subscriptions.
     */
    public void setBgBitmap1(Bitmap bitmap) {
        this.mBgBitmap = bitmap;
    }
    /**
     * Used when the item has four or more subscriptions.
     */
    public void setBgBitmap2(Bitmap bitmap) {
        this.mBgBitmap2 = bitmap;
    }

    public void setTextColor(String textColor){
        mTextColor = textColor;
    }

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
