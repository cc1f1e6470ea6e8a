/*
 * Binds one subscription section: a header with a title and an optional "more" entry, above a
 * RecyclerView laid out as a two-row horizontal grid. The constructor looks up the views and may
 * add the divider decoration. setExtraData and setTitleLeft only store the flags and the icon id.
 * initData applies them, together with the fixed header texts and a new adapter for the data. So
 * on each bind those setters must come before initData to take effect.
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

import com.midanor.dtdataengine.bean.SubscribeExhibitionInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.adapter.SubscribeV2PlusAdapter;
import com.midanor.dtview.decoration.SubscribeGridItemDecoration;

/**
 * 用户订阅的应用：标题栏下面是两行横向滚动的应用格子。
 * setExtraData、setTitleLeft 只保存设置，在 initData 时生效。
 */
public class SubscribeV2PlusViewHolder extends RecyclerView.ViewHolder {
    private View mVLeft;
    private View mLineLeft;
    private View mLineRight;
    private TextView mTvMore;
    private TextView mTvCenter;
    private ImageView mIvMore;
    private LinearLayout mLlMore;
    private LinearLayout mLlItemHeader;
    private RecyclerView mRvSubscribe;

    /**
     * Icon for the "more" entry. It is applied only when mIsShowMore is true.
     */
    private int mImgResId;
    private boolean mIsShowMore;
    private boolean mIsShowTitle;
    /**
     * When true, the left marker and both title lines are hidden.
     */
    private boolean mIsTitleLeft;
    private OnExhibitionHeaderClickListener mOnExhibitionHeaderClickListener;

    public SubscribeV2PlusViewHolder(View itemView, boolean isShowDecoration) {
        super(itemView);
        mVLeft = itemView.findViewById(R.id.v_left);
        mLineLeft = itemView.findViewById(R.id.line_left);
        mLineRight = itemView.findViewById(R.id.line_right);
        mTvMore = (TextView) itemView.findViewById(R.id.tv_more);
        mTvCenter = (TextView) itemView.findViewById(R.id.tv_center);
        mIvMore = (ImageView) itemView.findViewById(R.id.iv_more);
        mLlMore = (LinearLayout) itemView.findViewById(R.id.ll_more);
        mLlItemHeader = (LinearLayout) itemView.findViewById(R.id.ll_itemHeader);
        mRvSubscribe = (RecyclerView) itemView.findViewById(R.id.rv_subscribe);
        // 只在创建时加一次，避免重复绑定时叠加
        if (isShowDecoration) {
            mRvSubscribe.addItemDecoration(new SubscribeGridItemDecoration(itemView.getContext()));
        }
    }

    public void setExtraData(@DrawableRes int resId, boolean isShowMore, boolean isShowTitle) {
        mImgResId = resId;
        mIsShowMore = isShowMore;
        mIsShowTitle = isShowTitle;
    }

    public void setTitleLeft(boolean isTitleLeft) {
        mIsTitleLeft = isTitleLeft;
    }

    public void initData(@NonNull SubscribeExhibitionInfo dataBean, Context context) {
        mLlItemHeader.setVisibility(mIsShowTitle ? View.VISIBLE : View.GONE);
        mVLeft.setVisibility(mIsTitleLeft ? View.GONE : View.VISIBLE);
        mLineLeft.setVisibility(mIsTitleLeft ? View.GONE : View.VISIBLE);
        mLineRight.setVisibility(mIsTitleLeft ? View.GONE : View.VISIBLE);

        // INVISIBLE keeps the entry's space in the header, unlike GONE.
        mLlMore.setVisibility(mIsShowMore ? View.VISIBLE : View.INVISIBLE);
        mTvMore.setText("去订阅");
        mTvCenter.setText("我的应用");
        // The icon and the header click are set up only when the entry is shown.
        if (mIsShowMore) {
            mIvMore.setImageResource(mImgResId);
            mLlItemHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at click time, so setting it after initData still
                    // works.
                    if (mOnExhibitionHeaderClickListener != null) {
                        mOnExhibitionHeaderClickListener.onExhibitionHeaderClick(view);
                    }
                }
            });
        }

        // 适配器把格子数补成偶数，两行横排正好每列填满
        SubscribeV2PlusAdapter adapter = new SubscribeV2PlusAdapter(dataBean.getData(), context);
        // In a horizontal grid, the two spans are two rows and columns grow to the right.
        // GridItemDecoration therefore draws bottom lines between the rows and right lines between
        // the columns.
        mRvSubscribe.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false));
        // Each bind creates a new adapter and layout manager, which replace the previous ones.
        mRvSubscribe.setAdapter(adapter);
    }

    public void setOnExhibitionHeaderClickListener(OnExhibitionHeaderClickListener onExhibitionHeaderClickListener) {
        mOnExhibitionHeaderClickListener = onExhibitionHeaderClickListener;
    }

    public interface OnExhibitionHeaderClickListener {
        void onExhibitionHeaderClick(View view);
    }
}
