/*
 * Shows a subscription block: an optional header row with a title and a "more" area, above a
 * four-column grid of items drawn by SubscribeH4PlusAdapter. Callers set the header flags, icon,
 * text color and long-click listener through the setters, then call initData. initData reads those
 * settings to lay out the header and builds a fresh adapter from the bean. The header click
 * listener is looked up only when the header is tapped, so it may be set before or after initData.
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

import com.midanor.dtdataengine.bean.SubscribeExhibitionInfoWithMore;
import com.midanor.dtview.R;
import com.midanor.dtview.adapter.SubscribeH4PlusAdapter;
import com.midanor.dtview.decoration.SubscribeGridItemDecoration;

public class SubscribeH4PlusViewHolder extends RecyclerView.ViewHolder {

    private View mVLeft;
    private View mLineLeft;
    private View mLineRight;
    private ImageView mIvIcon;
    private TextView mTvMore;
    private TextView mTvCenter;
    private ImageView mIvMore;
    private LinearLayout mLlMore;
    private LinearLayout mLlItemHeader;
    private RecyclerView mRvH2Subscribe;
    private LinearLayout mLlSubscribe;

    /**
     * Written by the setters and read only in initData, so changes take effect on the next
     * initData call. They default to 0 and false, which hides the header until setExtraData is
     * called.
     */
    private int mImgResId;
    private boolean mIsShowMore;
    private boolean mIsShowTitle;
    private boolean mIsTitleLeft;

    private SubscribeH4PlusAdapter mSubscribeH4PlusAdapter;

    private SubscribeH4PlusAdapter.OnSubscribeLongClick mOnSubscribeLongClick;
    private OnExhibitionHeaderClickListener mOnExhibitionHeaderClickListener;
    private String mSubscribeTextColor;

    public SubscribeH4PlusViewHolder(View itemView, boolean isShowDecoration) {
        super(itemView);
        mVLeft = itemView.findViewById(R.id.v_left);
        mLineLeft = itemView.findViewById(R.id.line_left);
        mLineRight = itemView.findViewById(R.id.line_right);
        mIvIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
        mTvMore = (TextView) itemView.findViewById(R.id.tv_more);
        mTvCenter = (TextView) itemView.findViewById(R.id.tv_center);
        mIvMore = (ImageView) itemView.findViewById(R.id.iv_more);
        mLlMore = (LinearLayout) itemView.findViewById(R.id.ll_more);
        mLlItemHeader = (LinearLayout) itemView.findViewById(R.id.ll_itemHeader);
        mRvH2Subscribe = (RecyclerView) itemView.findViewById(R.id.rv_subscribe);
        mLlSubscribe = (LinearLayout) itemView.findViewById(R.id.ll_subscribe);

        // The decoration is added once here, so repeated initData calls do not stack decorations
        // on the same RecyclerView.
        if (isShowDecoration) {
            mRvH2Subscribe.addItemDecoration(new SubscribeGridItemDecoration(itemView.getContext()));

        }
    }

    /**
     * Must be called before initData: the listener reaches the adapter only when initData builds
     * it.
     */
    public void setOnSubscribeLongClick(SubscribeH4PlusAdapter.OnSubscribeLongClick onSubscribeLongClick) {
        mOnSubscribeLongClick = onSubscribeLongClick;
    }

    public void setSubscribeTextColor(String subscribeTextColor){
        mSubscribeTextColor = subscribeTextColor;
    }

    public void initData(@NonNull SubscribeExhibitionInfoWithMore dataBean, Context context) {

        mLlItemHeader.setVisibility(mIsShowTitle ? View.VISIBLE : View.GONE);

        // A left-aligned title hides the left spacer and both side lines; otherwise all three stay
        // visible.
        mVLeft.setVisibility(mIsTitleLeft ? View.GONE : View.VISIBLE);
        mLineLeft.setVisibility(mIsTitleLeft ? View.GONE : View.VISIBLE);
        mLineRight.setVisibility(mIsTitleLeft ? View.GONE : View.VISIBLE);

        // INVISIBLE rather than GONE keeps the space of the more area, so the header layout does
        // not shift when it is hidden.
        mLlMore.setVisibility(mIsShowMore ? View.VISIBLE : View.INVISIBLE);
        mTvMore.setText("去订阅");
        mTvCenter.setText("我的应用");
        // The icon and the header click are set only when more is shown.
        if (mIsShowMore) {
            mIvMore.setImageResource(mImgResId);
            mLlItemHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnExhibitionHeaderClickListener != null) {
                        mOnExhibitionHeaderClickListener.onExhibitionHeaderClick(view);
                    }
                }
            });
        }

        // Every call makes a new adapter and a new four-column GridLayoutManager, so the grid is
        // rebuilt from getData().getData(). The adapter also receives the name and more image from
        // getExhibitionInfoDo().
        mSubscribeH4PlusAdapter = new SubscribeH4PlusAdapter(dataBean.getData().getData(), context);
        mSubscribeH4PlusAdapter.setMoreIconUrl(dataBean.getData().getExhibitionInfoDo().getMoreImg());
        mSubscribeH4PlusAdapter.setMoreName(dataBean.getData().getExhibitionInfoDo().getName());
        mSubscribeH4PlusAdapter.setSubscribeTextColor(mSubscribeTextColor);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        mRvH2Subscribe.setLayoutManager(gridLayoutManager);
        if (mOnSubscribeLongClick != null) {
            mSubscribeH4PlusAdapter.setOnSubscribeLongClick(mOnSubscribeLongClick);
        }
        mRvH2Subscribe.setAdapter(mSubscribeH4PlusAdapter);
    }

    /**
     * resId is the icon shown in the more area; initData applies it only when isShowMore is true.
     */
    public void setExtraData(@DrawableRes int resId, boolean isShowMore, boolean isShowTitle) {
        mImgResId = resId;
        mIsShowMore = isShowMore;
        mIsShowTitle = isShowTitle;
    }

    public void setTitleLeft(boolean isTitleLeft) {
        mIsTitleLeft = isTitleLeft;
    }

    public void setOnExhibitionHeaderClickListener(OnExhibitionHeaderClickListener onExhibitionHeaderClickListener) {
        mOnExhibitionHeaderClickListener = onExhibitionHeaderClickListener;
    }

    public interface OnExhibitionHeaderClickListener {
        void onExhibitionHeaderClick(View view);
    }
}
