/*
 * A multitype item binder for ServiceInfo DataBean items, backed by the exhibition H2-plus layout.
 * The image resource, show-more and show-title settings are pushed into each holder on every bind,
 * before initData. The decoration flag is different: it is passed only to the holder's
 * constructor. The header click listener is forwarded when set.
 */
package com.midanor.dtview.component;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.holder.BaseExhibitionViewHolder;
import com.midanor.dtview.holder.ExhibitionH2PlusViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class ExhibitionH2PlusViewBinder extends ItemViewBinder<ServiceInfo.DataBean, ExhibitionH2PlusViewHolder> {

    /**
     * Taken from each newly inflated view and null until the first holder is created.
     */
    private Context mContext;

    private boolean mIsShowTitle = true;
    private boolean mIsShowMore;
    /**
     * Read only when a holder is created, so set it before the list first inflates its items.
     */
    private boolean mIsShowDecoration;
    private int mImgResId;

    @NonNull
    @Override
    protected ExhibitionH2PlusViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.dtview_exhibition_item_h2_plus, parent, false);
        mContext = view.getContext();
        // Holders built earlier keep the decoration value they were constructed with.
        return new ExhibitionH2PlusViewHolder(view, mIsShowDecoration);
    }

    @Override
    protected void onBindViewHolder(@NonNull ExhibitionH2PlusViewHolder holder, @NonNull ServiceInfo.DataBean item) {
        // Applied before initData on each bind, so recycled holders reflect the current settings.
        holder.setExtraData(mImgResId, mIsShowMore, mIsShowTitle);
        holder.initData(item, mContext);

        // Skipped when null, so clearing the binder's listener leaves existing holders unchanged.
        if (mOnExhibitionHeaderClickListener != null) {
            holder.setOnExhibitionHeaderClickListener(mOnExhibitionHeaderClickListener);
        }
    }

    private BaseExhibitionViewHolder.onExhibitionHeaderClickListener mOnExhibitionHeaderClickListener;

    public void setOnExhibitionHeaderClickListener(BaseExhibitionViewHolder.onExhibitionHeaderClickListener onExhibitionHeaderClickListener) {
        mOnExhibitionHeaderClickListener = onExhibitionHeaderClickListener;
    }

    public void setShowDecoration(boolean showDecoration) {
        mIsShowDecoration = showDecoration;
    }

    public void setImgResId(@DrawableRes int imgResId) {
        mImgResId = imgResId;
    }

    public void setShowMore(boolean showMore) {
        mIsShowMore = showMore;
    }

    public void setShowTitle(boolean showTitle) {
        mIsShowTitle = showTitle;
    }
}
