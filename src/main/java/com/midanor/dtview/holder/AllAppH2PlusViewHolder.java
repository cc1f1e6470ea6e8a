/*
 * Shows a service category as a header row above a two-column grid of services. The owner first
 * calls setExtraData and setSubscribeData to store the flags, the icon resource and the subscribed
 * list. It then calls initData, which uses those stored values to set header visibility, the more
 * icon and the header click, and builds a fresh AllAppH2PlusAdapter over the category's services.
 * The holder registers itself as the adapter's subscribe-click listener and relays each such call
 * to its own listener when one is set.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midanor.dtdataengine.bean.ServiceAppInfo;
import com.midanor.dtdataengine.bean.SubscribeInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.adapter.AllAppH2PlusAdapter;
import com.midanor.dtview.decoration.GridItemDecoration;

import java.util.List;

public class AllAppH2PlusViewHolder extends RecyclerView.ViewHolder implements AllAppH2PlusAdapter.OnSubscribeClickListener{
    private View mVLeft;
    private ImageView mIvIcon;
    private TextView mTvMore;
    private TextView mTvCenter;
    private ImageView mIvMore;
    private LinearLayout mLlMore;
    private LinearLayout mLlItemHeader;
    private RecyclerView mRvH2Services;
    private View mLineLeft;
    private View mLineRight;
    private OnExhibitionHeaderClickListener mOnExhibitionHeaderClickListener;
    private int mImgResId;
    private boolean mIsShowMore;
    private boolean mIsShowTitle;
    private boolean mIsShowSubscribe;
    private List<SubscribeInfo> mSubscribeInfo;
    private OnSubscribeClickListener mOnSubscribeClickListener;

    /**
     * The decoration is added once here rather than in initData, so repeated binds never stack
     * decorations.
     */
    public AllAppH2PlusViewHolder(View itemView,boolean isShowDecoration) {
        super(itemView);
        mVLeft = itemView.findViewById(R.id.v_left);
        mLineLeft = itemView.findViewById(R.id.line_left);
        mLineRight = itemView.findViewById(R.id.line_right);
        mIvIcon = itemView.findViewById(R.id.iv_icon);
        mTvMore = itemView.findViewById(R.id.tv_more);
        mTvCenter = itemView.findViewById(R.id.tv_center);
        mIvMore = itemView.findViewById(R.id.iv_more);
        mLlMore = itemView.findViewById(R.id.ll_more);
        mLlItemHeader = itemView.findViewById(R.id.ll_itemHeader);
        mRvH2Services = itemView.findViewById(R.id.rv_services);
        if(isShowDecoration) {
            mRvH2Services.addItemDecoration(new GridItemDecoration(itemView.getContext()));
        }
    }


    /**
     * Must run before initData, which reads these fields; otherwise the defaults hide the header
     * row and leave the more area invisible.
     */
    public void setExtraData(@DrawableRes int resId,boolean isShowMore,boolean isShowTitle){
        mImgResId = resId;
        mIsShowMore = isShowMore;
        mIsShowTitle = isShowTitle;
    }
    /**
     * Kept until initData hands both values to the new adapter; a null list is passed through
     * unchanged.
     */
    public void setSubscribeData(boolean isShowSubscribe,List<SubscribeInfo> data){
        mSubscribeInfo = data;
        mIsShowSubscribe = isShowSubscribe;
    }


    public void initData(@NonNull ServiceAppInfo.ServiceAppInfoBean dataBean, Context context) {

        // GONE removes the whole header from layout, while the more area below uses INVISIBLE and
        // so keeps its space in the header.
        mLlItemHeader.setVisibility(mIsShowTitle?View.VISIBLE:View.GONE);
        if (dataBean.getServiceCategoryDataBo() != null) {
            mTvCenter.setText(dataBean.getServiceCategoryDataBo().getName());
        }
        mLlMore.setVisibility(mIsShowMore?View.VISIBLE:View.INVISIBLE);
        // When show-more is off, no listener is set here, so a header listener attached by an
        // earlier bind of this holder remains.
        if(mIsShowMore) {
            mIvMore.setImageResource(mImgResId);
            mLlItemHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener field is read at click time, so a listener set after initData
                    // still receives clicks.
                    if (mOnExhibitionHeaderClickListener != null) {
                        mOnExhibitionHeaderClickListener.onExhibitionHeaderClick(view);
                    }
                }
            });
        }

        // When the category has no service list, the grid keeps whatever adapter it had before.
        if(dataBean.getServiceInfoDos() != null){
            AllAppH2PlusAdapter allAppH2PlusAdapter = new AllAppH2PlusAdapter(dataBean.getServiceInfoDos(), context);
            allAppH2PlusAdapter.setShowSubscribe(mIsShowSubscribe);
            allAppH2PlusAdapter.setSubscribeInfoList(mSubscribeInfo);
            allAppH2PlusAdapter.setOnSubscribeClickListener(this);
            // Two columns: for example, five services fill three rows, the last holding one item.
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context,2);
            mRvH2Services.setLayoutManager(layoutManager);
            mRvH2Services.setAdapter(allAppH2PlusAdapter);
        }
    }

    public interface OnExhibitionHeaderClickListener{
        void onExhibitionHeaderClick(View view);
    }

    public void setOnExhibitionHeaderClickListener(OnExhibitionHeaderClickListener onExhibitionHeaderClickListener){
        this.mOnExhibitionHeaderClickListener = onExhibitionHeaderClickListener;
    }

    /**
     * Called by the adapter; dropped when no listener is registered on this holder.
     */
    @Override
    public void onSubscribeClick(View view) {
        if(mOnSubscribeClickListener != null){
            mOnSubscribeClickListener.onSubscribeClick(view);
        }
    }
    public void setOnSubscribeClickListener(OnSubscribeClickListener onSubscribeClickListener){
        mOnSubscribeClickListener = onSubscribeClickListener;
    }

    /**
     * Separate from AllAppH2PlusAdapter.OnSubscribeClickListener, which this class implements;
     * owners register this one through setOnSubscribeClickListener.
     */
    public interface OnSubscribeClickListener{
        void onSubscribeClick(View view);
    }
}
