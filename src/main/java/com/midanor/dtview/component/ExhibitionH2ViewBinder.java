/*
 * A multitype item binder for ServiceInfo DataBean items, backed by the exhibition H2 layout. The
 * image resource, show-more and show-title settings are stored through the setters and pushed into
 * each holder on every bind, before initData, so changes apply at the next bind. The header click
 * listener is forwarded only when set.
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
import com.midanor.dtview.holder.ExhibitionH2ViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class ExhibitionH2ViewBinder extends ItemViewBinder<ServiceInfo.DataBean, ExhibitionH2ViewHolder> {

    /**
     * Taken from each newly inflated view and null until the first holder is created.
     */
    private Context mContext;

    /**
     * The title is shown by default. Show-more defaults to false, and the image id defaults to 0.
     */
    private boolean mIsShowTitle = true;
    private boolean mIsShowMore;
    private int mImgResId;

    @NonNull
    @Override
    protected ExhibitionH2ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.dtview_exhibition_item_h2, parent, false);
        mContext = view.getContext();
        return new ExhibitionH2ViewHolder(view);
    }


    @Override
    protected void onBindViewHolder(@NonNull ExhibitionH2ViewHolder holder, @NonNull ServiceInfo.DataBean item) {
        // Applied before initData on each bind, so a recycled holder always takes the current
        // settings.
        holder.setExtraData(mImgResId, mIsShowMore, mIsShowTitle);
        holder.initData(item, mContext);

        // Skipped when null, so earlier listeners stay on holders that are already bound.
        if (mOnExhibitionHeaderClickListener != null) {
            holder.setOnExhibitionHeaderClickListener(mOnExhibitionHeaderClickListener);
        }
    }

    private BaseExhibitionViewHolder.onExhibitionHeaderClickListener mOnExhibitionHeaderClickListener;

    public void setOnExhibitionHeaderClickListener(BaseExhibitionViewHolder.onExhibitionHeaderClickListener onExhibitionHeaderClickListener) {
        mOnExhibitionHeaderClickListener = onExhibitionHeaderClickListener;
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
