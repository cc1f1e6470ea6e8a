/*
 * Binds a section header for an exhibition row: a centred title with an icon, two coloured side
 * lines and an optional "more" area. Callers first store display options through setExtraData and
 * setTitleLeft, then call initData, which reads those stored flags together with the data bean. A
 * header click goes to the listener held in mOnExhibitionHeaderClickListener. That listener is
 * looked up only when the click happens, so it can be set before or after binding.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.dtbase.utils.ColorFilterUtil;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.R;

public class BaseExhibitionViewHolder extends RecyclerView.ViewHolder {

    private LinearLayout mLlItemHeader;
    private View mVLeft;
    private View mLineLeft;
    private View mLineRight;
    private ImageView mIvIcon;
    private TextView mTvMore;
    private TextView mTvCenter;
    private ImageView mIvMore;
    private LinearLayout mLlMore;

    /**
     * Stored by setTitleLeft and read by initData: true hides the left spacer and both side lines,
     * false shows all three.
     */
    private boolean mIsTitleLeft;
    private boolean mIsShowMore;
    private boolean mIsShowTitle;
    private onExhibitionHeaderClickListener mOnExhibitionHeaderClickListener;
    /**
     * Icon for the "more" area, stored by setExtraData and applied only when mIsShowMore is true.
     */
    private @DrawableRes int mImgResId;

    public BaseExhibitionViewHolder(View itemView) {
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
    }

    /**
     * Only stores the values and changes nothing on screen until the next initData call, so it
     * must run before binding to take effect.
     */
    public void setExtraData(@DrawableRes int imgResId, boolean isShowMore, boolean isShowTitle) {
        mImgResId = imgResId;
        mIsShowMore = isShowMore;
        mIsShowTitle = isShowTitle;
    }

    public void setTitleLeft(boolean titleLeft) {
        mIsTitleLeft = titleLeft;
    }

    public void initData(@NonNull ServiceInfo.DataBean dataBean, Context context) {
        mLlItemHeader.setVisibility(mIsShowTitle ? View.VISIBLE : View.GONE);
        mVLeft.setVisibility(mIsTitleLeft ? View.GONE : View.VISIBLE);
        mLineLeft.setVisibility(mIsTitleLeft ? View.GONE : View.VISIBLE);
        mLineRight.setVisibility(mIsTitleLeft ? View.GONE : View.VISIBLE);
        // With a null name the title text and icon are not touched, so a recycled holder keeps
        // whatever they showed before.
        if (dataBean.getExhibitionName() != null) {
            mTvCenter.setText(dataBean.getExhibitionName());

            // The grey filter is set on the ImageView before Glide loads the image into that same
            // view.
            ColorFilterUtil.greyImage(mIvIcon);
            Glide.with(context).load(dataBean.getExhibitionImg()).into(mIvIcon);
        }

        if (dataBean.getColor() != null) {
            // parseColor throws on a string it cannot read, for example an empty string. The first
            // call then fails before any colour is set, so both lines and the text keep their
            // earlier colours and the exception is only printed.
            try {
                mLineLeft.setBackgroundColor(Color.parseColor(dataBean.getColor()));
                mLineRight.setBackgroundColor(Color.parseColor(dataBean.getColor()));
                mTvCenter.setTextColor(Color.parseColor(dataBean.getColor()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // INVISIBLE rather than GONE keeps the space of the "more" area, so the header layout does
        // not shift when it is hidden.
        mLlMore.setVisibility(mIsShowMore ? View.VISIBLE : View.INVISIBLE);
        if (mIsShowMore) {
            mIvMore.setImageResource(mImgResId);
            // The whole header is made clickable only when the more area is shown.
            mLlItemHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked at click time, so a listener set after initData still receives the
                    // click.
                    if (mOnExhibitionHeaderClickListener != null) {
                        mOnExhibitionHeaderClickListener.onExhibitionHeaderClick(v);
                    }
                }
            });
        }
    }

    public interface onExhibitionHeaderClickListener {
        void onExhibitionHeaderClick(View v);
    }

    public void setOnExhibitionHeaderClickListener(onExhibitionHeaderClickListener onExhibitionHeaderClickListener) {
        mOnExhibitionHeaderClickListener = onExhibitionHeaderClickListener;
    }

}
