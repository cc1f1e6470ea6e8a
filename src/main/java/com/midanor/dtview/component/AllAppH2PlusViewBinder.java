/*
 * A multitype item binder for ServiceAppInfoBean items, backed by the all-app H2-plus layout.
 * Settings are stored through the setters and shared by every holder this binder creates. On each
 * bind, the binder pushes the image resource, the show-more and show-title flags, and the
 * subscribe flag and list into the holder before calling initData. Decoration is passed only when
 * a holder is created. Listeners are forwarded only when they are non-null.
 */
package com.midanor.dtview.component;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtdataengine.bean.ServiceAppInfo;
import com.midanor.dtdataengine.bean.SubscribeInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.holder.AllAppH2PlusViewHolder;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class AllAppH2PlusViewBinder extends ItemViewBinder<ServiceAppInfo.ServiceAppInfoBean, AllAppH2PlusViewHolder> {

    /**
     * Taken from each newly inflated view and overwritten on every creation. It stays null until
     * the first holder is created.
     */
    private Context mContext;

    /**
     * The title is shown by default. The other flags default to false, and the image id defaults
     * to 0.
     */
    private boolean mIsShowTitle = true;
    private boolean mIsShowMore;
    private boolean mIsShowDecoration;
    private int mImgResId;
    private boolean mIsShowSubscribe;

    private List<SubscribeInfo> mSubscribeInfoList;

    private AllAppH2PlusViewHolder.OnSubscribeClickListener mOnSubscribeClickListener;

    @NonNull
    @Override
    protected AllAppH2PlusViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.dtview_all_app_item_h2_plus, parent, false);
        mContext = view.getContext();
        // Decoration is read only here. setShowDecoration must therefore be called before holders
        // are created, and existing holders keep the value they were built with.
        return new AllAppH2PlusViewHolder(view, mIsShowDecoration);
    }

    @Override
    protected void onBindViewHolder(@NonNull AllAppH2PlusViewHolder holder, @NonNull ServiceAppInfo.ServiceAppInfoBean item) {
        // The settings are pushed on every bind, before initData, so a recycled holder picks up
        // the binder's current values.
        holder.setExtraData(mImgResId, mIsShowMore, mIsShowTitle);
        holder.setSubscribeData(mIsShowSubscribe, mSubscribeInfoList);
        holder.initData(item, mContext);

        // Listeners are set only when non-null. Clearing one on the binder leaves already-bound
        // holders with their old listener.
        if (mOnExhibitionHeaderClickListener != null) {
            holder.setOnExhibitionHeaderClickListener(mOnExhibitionHeaderClickListener);
        }
        if (mOnSubscribeClickListener != null) {
            holder.setOnSubscribeClickListener(mOnSubscribeClickListener);
        }
    }

    public void setOnSubscribeClickListener(AllAppH2PlusViewHolder.OnSubscribeClickListener onSubscribeClickListener) {
        mOnSubscribeClickListener = onSubscribeClickListener;
    }

    private AllAppH2PlusViewHolder.OnExhibitionHeaderClickListener mOnExhibitionHeaderClickListener;

    public void setOnExhibitionHeaderClickListener(AllAppH2PlusViewHolder.OnExhibitionHeaderClickListener onExhibitionHeaderClickListener) {
        mOnExhibitionHeaderClickListener = onExhibitionHeaderClickListener;
    }

    public void setShowDecoration(boolean showDecoration) {
        mIsShowDecoration = showDecoration;
    }

    public void setShowSubscribe(boolean showSubscribe) {
        mIsShowSubscribe = showSubscribe;
    }

    /**
     * The list reference is kept and handed to each holder on bind, so changes to it show on later
     * binds.
     */
    public void setSubscribeInfoList(List<SubscribeInfo> subscribeInfoList) {
        mSubscribeInfoList = subscribeInfoList;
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
