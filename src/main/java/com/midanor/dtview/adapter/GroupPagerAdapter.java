/*
 * Pages a list of service groups, one page per inner list, each page showing up to four entries in
 * a fixed four-slot layout. instantiateItem takes a page view from mViewCache or inflates a new
 * one, fills it through initView, dealItem, setInvisible and setItemData, then attaches it.
 * destroyItem detaches the view and puts it back in mViewCache for a later page. Each page view
 * carries its ViewHolder as its tag, so a reused view is refilled without looking up its children
 * again. Tapping an entry opens its service, except the final entry of the final page, which leads
 * to the subscription screen or to login.
 */
package com.midanor.dtview.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.midanor.dtbase.utils.ColorFilterUtil;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.midanor.dtview.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class GroupPagerAdapter extends PagerAdapter {
    private Context mContext;
    /**
     * Page views released by destroyItem, handed out first-in first-out by instantiateItem; a view
     * leaves this list before it is attached again, so no two live pages share one.
     */
    private LinkedList<View> mViewCache = null;
    private List<List<ExhibitionInfo.Exhibition>> mData;
    private int mRemainder;
    private RequestManager mRequestManager;

    public GroupPagerAdapter(Context context, List<List<ExhibitionInfo.Exhibition>> mData, int remainder) {
        this.mData = mData;
        this.mContext = context;
        this.mRemainder = remainder;
        mViewCache = new LinkedList<>();
        // One RequestManager, tied to mContext through Glide.with, serves the image loads on every
        // page.
        mRequestManager = Glide.with(mContext);
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        // A null list yields an empty pager instead of failing.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        ViewHolder holder = null;
        if (mViewCache.size() == 0) {
            // Inflated without a parent so it is not attached yet; it is added to the container
            // below with its own layout size.
            view = LayoutInflater.from(mContext).inflate(R.layout.dtview_group_pager_item, null, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = mViewCache.removeFirst();
            // The tag set when the view was inflated holds this view's ViewHolder, so reused views
            // skip the findViewById lookups.
            holder = (ViewHolder) view.getTag();
        }
        initView(holder, position);
        // Index -1 appends the view; width and height of -1 equal MATCH_PARENT, so the page fills
        // the pager.
        container.addView(view, -1, -1);
        // The view itself is the page key that isViewFromObject compares against.
        return view;
    }

    private void initView(ViewHolder holder, int position) {
        List<ExhibitionInfo.Exhibition> data = mData.get(position);
        dealItem(holder, data, position);
    }

    /**
     * Precondition: a group holds at most four entries, one per slot of ViewHolder. isLast is true
     * only for the final entry of the final group; with three groups of 4, 4 and 2 entries, only
     * the third page's second slot gets it.
     */
    private void dealItem(ViewHolder holder, List<ExhibitionInfo.Exhibition> data, int position) {
        setInvisible(holder, data.size());
        for (int i = 0; i < data.size(); i++) {
            setItemData(holder.mTextViewList.get(i), holder.mImageViewList.get(i), holder.mLinearLayoutList.get(i), data.get(i), position + 1 == mData.size() && i + 1 == data.size());
        }
    }

    /**
     * Hides slots from size up to the fourth and shows the rest; both loops are needed because a
     * reused view may have shown a different count before. INVISIBLE keeps the hidden slots'
     * space, so a page of 2 lays out like a page of 4.
     */
    private void setInvisible(ViewHolder holder, int size) {
        for (int j = size; j < 4; j++) {
            holder.mLinearLayoutList.get(j).setVisibility(View.INVISIBLE);
        }
        for (int j = 0; j < size; j++) {
            holder.mLinearLayoutList.get(j).setVisibility(View.VISIBLE);
        }
    }

    private void setItemData(TextView textView, ImageView imageView, LinearLayout linearLayout, ExhibitionInfo.Exhibition data, boolean isLast) {
        textView.setText(data.getServiceName());
        // The tint comes from the entry's status through ColorFilterUtil and is applied before the
        // image load starts.
        ColorFilterUtil.setImageViewColorFilter(imageView,data.getStatus());
        mRequestManager
                .load(data.getServiceImg())
                .into(imageView);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isLast is captured when the slot is filled, so the choice holds until the view
                // is reused for another page.
                if (isLast) {
                    // Opening subscription management needs a login; without one the login screen
                    // opens instead.
                    if (Tools.isLogin()) {
                        ARouter.getInstance()
                                .build("/subscribe/SubscribeServiceActivity")
                                .withString("type", "1")
                                .navigation();
                    } else {
                        ARouter.getInstance()
                                .build("/user/LoginActivity")
                                .navigation();
                    }
                } else {
                    OpenUrlUtil.startServiceInBooth(mContext, data);
                }
            }
        });
    }

    private static class ViewHolder {
        private LinearLayout mLlFirst;
        private LinearLayout mLlSecond;
        private LinearLayout mLlThird;
        private LinearLayout mLlFourth;
        private ImageView mIvFirst;
        private ImageView mIvSecond;
        private ImageView mIvThird;
        private ImageView mIvFourth;
        private TextView mTvFirst;
        private TextView mTvSecond;
        private TextView mTvThird;
        private TextView mTvFourth;

        /**
         * Slot views kept in first-to-fourth order in all three lists, so index i picks the text,
         * image and container of the same slot.
         */
        private List<ImageView> mImageViewList = new ArrayList<>();
        private List<TextView> mTextViewList = new ArrayList<>();
        private List<LinearLayout> mLinearLayoutList = new ArrayList<>();

        private ViewHolder(View itemView) {
            mLlFirst = itemView.findViewById(R.id.ll_first);
            mLlSecond = itemView.findViewById(R.id.ll_second);
            mLlThird = itemView.findViewById(R.id.ll_third);
            mLlFourth = itemView.findViewById(R.id.ll_fourth);

            mIvFirst = itemView.findViewById(R.id.iv_first);
            mIvSecond = itemView.findViewById(R.id.iv_second);
            mIvThird = itemView.findViewById(R.id.iv_third);
            mIvFourth = itemView.findViewById(R.id.iv_fourth);

            mTvFirst = itemView.findViewById(R.id.tv_first);
            mTvSecond = itemView.findViewById(R.id.tv_second);
            mTvThird = itemView.findViewById(R.id.tv_third);
            mTvFourth = itemView.findViewById(R.id.tv_fourth);

            mImageViewList.add(mIvFirst);
            mImageViewList.add(mIvSecond);
            mImageViewList.add(mIvThird);
            mImageViewList.add(mIvFourth);
            mTextViewList.add(mTvFirst);
            mTextViewList.add(mTvSecond);
            mTextViewList.add(mTvThird);
            mTextViewList.add(mTvFourth);
            mLinearLayoutList.add(mLlFirst);
            mLinearLayoutList.add(mLlSecond);
            mLinearLayoutList.add(mLlThird);
            mLinearLayoutList.add(mLlFourth);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // The detached view keeps its holder tag, so instantiateItem can refill it directly.
        mViewCache.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
