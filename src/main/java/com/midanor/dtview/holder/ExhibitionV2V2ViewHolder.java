/*
 * Fills a fixed 2x2 grid of tiles from the first four entries of the bean's exhibition service
 * list, in the order upper left, upper right, lower left, lower right. The constructor looks up
 * each tile's container and its two text views once, then sizes the row. initData runs on every
 * bind. It first cancels the four image requests left from the previous bind, then for each index
 * either fills the tile or blanks it. A filled tile gets its name and intro text at once and its
 * background later, when Glide delivers the bitmap. A tap on it hands the entry's url, level, type
 * and status to OpenUrlUtil.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.midanor.dtbase.utils.ColorFilterUtil;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.R;

public class ExhibitionV2V2ViewHolder extends BaseExhibitionViewHolder {

    private LinearLayout mLlItem;

    /**
     * Each tile has a container whose background shows the image, two text views for name and
     * intro, and the Glide target of its last image request. The four groups differ only in which
     * list index they show.
     */
    private LinearLayout mLlUpperLeft;
    private TextView mTvUpperLeft;
    private TextView mTvUpperLeftIntro;
    /**
     * Kept so the next initData can cancel this request before the reused view shows other data;
     * null until the first load.
     */
    private SimpleTarget<Bitmap> mUpperLeftTarget;
    private LinearLayout mLlLowerLeft;
    private TextView mTvLowerLeft;
    private TextView mTvLowerLeftIntro;
    private SimpleTarget<Bitmap> mLowerLeftTarget;
    private LinearLayout mLlUpperRight;
    private TextView mTvUpperRight;
    private TextView mTvUpperRightIntro;
    private SimpleTarget<Bitmap> mUpperRightTarget;
    private LinearLayout mLlLowerRight;
    private TextView mTvLowerRight;
    private TextView mTvLowerRightIntro;
    private SimpleTarget<Bitmap> mLowerRightTarget;

    public ExhibitionV2V2ViewHolder(View itemView) {
        super(itemView);
        mLlItem = (LinearLayout) itemView.findViewById(R.id.ll_item);

        mLlUpperLeft = (LinearLayout) itemView.findViewById(R.id.ll_upperLeft);
        mTvUpperLeft = (TextView) itemView.findViewById(R.id.tv_upperLeft);
        mTvUpperLeftIntro = (TextView) itemView.findViewById(R.id.tv_tv_upperLeftIntro);

        mLlLowerLeft = (LinearLayout) itemView.findViewById(R.id.ll_lowerLeft);
        mTvLowerLeft = (TextView) itemView.findViewById(R.id.tv_lowerLeft);
        mTvLowerLeftIntro = (TextView) itemView.findViewById(R.id.tv_lowerLeftIntro);

        mLlUpperRight = (LinearLayout) itemView.findViewById(R.id.ll_upperRight);
        mTvUpperRight = (TextView) itemView.findViewById(R.id.tv_upperRight);
        mTvUpperRightIntro = (TextView) itemView.findViewById(R.id.tv_upperRightIntro);

        mLlLowerRight = (LinearLayout) itemView.findViewById(R.id.ll_lowerRight);
        mTvLowerRight = (TextView) itemView.findViewById(R.id.tv_lowerRight);
        mTvLowerRightIntro = (TextView) itemView.findViewById(R.id.tv_lowerRightIntro);

        // The row is as wide as the screen and 40% as tall, e.g. a 1080 px wide screen gives a
        // 1080 by 432 row; the int cast drops any fraction.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Tools.getScreenWidth(),
                (int) (Tools.getScreenWidth() * 0.4));
        mLlItem.setLayoutParams(layoutParams);
    }

    /**
     * The base class binds first, then the grid is rebuilt. When getExhibitionService() is null
     * nothing here runs, so the tiles keep whatever the previous bind left. Index i is filled only
     * when the list size is greater than i, e.g. a list of three fills upper left, upper right and
     * lower left and blanks lower right.
     */
    @Override
    public void initData(@NonNull final ServiceInfo.DataBean dataBean, final Context context) {
        super.initData(dataBean, context);

        if (dataBean.getExhibitionService() != null) {
            // Loads still pending from an earlier bind are dropped; clear(null) does nothing.
            Glide.with(context).clear(mUpperLeftTarget);
            Glide.with(context).clear(mUpperRightTarget);
            Glide.with(context).clear(mLowerLeftTarget);
            Glide.with(context).clear(mLowerRightTarget);
            // Index 0 goes to the upper left tile.
            if (dataBean.getExhibitionService().size() > 0) {
                // The returned target is stored for the next bind's clear. The background arrives
                // asynchronously, unlike the text set below, so the tile can show its text before
                // its image.
                mUpperLeftTarget = Glide.with(context)
                        .asBitmap()
                        .load(dataBean.getExhibitionService().get(0).getServiceImg())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // The bitmap becomes the container's background, then the same
                                // entry's status is passed to choose the color filter.
                                BitmapDrawable bitmapDrawable = new BitmapDrawable(resource);
                                mLlUpperLeft.setBackgroundDrawable(bitmapDrawable);
                                ColorFilterUtil.setViewColorFilter(mLlUpperLeft, dataBean.getExhibitionService().get(0).getStatus());
                            }
                        });
                mTvUpperLeft.setText(dataBean.getExhibitionService().get(0).getServiceName());
                mTvUpperLeftIntro.setText(dataBean.getExhibitionService().get(0).getIntro());

                // Setting a listener also makes the container clickable again after an earlier
                // bind turned clicking off in the else branch.
                mLlUpperLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The entry is read from the bean at click time, not captured at bind
                        // time, so the click follows the list as it is when tapped.
                        int level = dataBean.getExhibitionService().get(0).getLevel();
                        String url = dataBean.getExhibitionService().get(0).getUrl();
                        int status = dataBean.getExhibitionService().get(0).getStatus();
                        int jumpType = dataBean.getExhibitionService().get(0).getType();
                        // mTitle is a static field shared with every other caller, so it is
                        // overwritten on every click, just before openUrl.
                        OpenUrlUtil.mTitle = dataBean.getExhibitionService().get(0).getServiceName();
                        OpenUrlUtil.openUrl(context, url, level, jumpType, status);
                    }
                });
            } else {
                // Blanking clears the background and both texts and turns clicking off. A listener
                // from an earlier bind stays attached, but taps do not reach it while the view is
                // not clickable.
                mLlUpperLeft.setBackgroundDrawable(null);
                mLlUpperLeft.setClickable(false);
                mTvUpperLeft.setText("");
                mTvUpperLeftIntro.setText("");

            }

            // Index 1 fills the upper right tile, beside index 0 rather than below it.
            if (dataBean.getExhibitionService().size() > 1) {
                mUpperRightTarget = Glide.with(context)
                        .asBitmap()
                        .load(dataBean.getExhibitionService().get(1).getServiceImg())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                BitmapDrawable bitmapDrawable = new BitmapDrawable(resource);
                                mLlUpperRight.setBackgroundDrawable(bitmapDrawable);
                                ColorFilterUtil.setViewColorFilter(mLlUpperRight, dataBean.getExhibitionService().get(1).getStatus());
                            }
                        });
                mTvUpperRight.setText(dataBean.getExhibitionService().get(1).getServiceName());
                mTvUpperRightIntro.setText(dataBean.getExhibitionService().get(1).getIntro());

                mLlUpperRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int level = dataBean.getExhibitionService().get(1).getLevel();
                        String url = dataBean.getExhibitionService().get(1).getUrl();
                        int status = dataBean.getExhibitionService().get(1).getStatus();
                        int jumpType = dataBean.getExhibitionService().get(1).getType();
                        OpenUrlUtil.mTitle = dataBean.getExhibitionService().get(1).getServiceName();
                        OpenUrlUtil.openUrl(context, url, level, jumpType, status);
                    }
                });
            } else {
                mLlUpperRight.setBackgroundDrawable(null);
                mLlUpperRight.setClickable(false);
                mTvUpperRight.setText("");
                mTvUpperRightIntro.setText("");

            }

            // Index 2 starts the lower row at the left.
            if (dataBean.getExhibitionService().size() > 2) {
                mLowerLeftTarget = Glide.with(context)
                        .asBitmap()
                        .load(dataBean.getExhibitionService().get(2).getServiceImg())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                BitmapDrawable bitmapDrawable = new BitmapDrawable(resource);
                                mLlLowerLeft.setBackgroundDrawable(bitmapDrawable);
                                ColorFilterUtil.setViewColorFilter(mLlLowerLeft, dataBean.getExhibitionService().get(2).getStatus());
                            }
                        });
                mTvLowerLeft.setText(dataBean.getExhibitionService().get(2).getServiceName());
                mTvLowerLeftIntro.setText(dataBean.getExhibitionService().get(2).getIntro());

                mLlLowerLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int level = dataBean.getExhibitionService().get(2).getLevel();
                        String url = dataBean.getExhibitionService().get(2).getUrl();
                        int status = dataBean.getExhibitionService().get(2).getStatus();
                        int jumpType = dataBean.getExhibitionService().get(2).getType();
                        OpenUrlUtil.mTitle = dataBean.getExhibitionService().get(2).getServiceName();
                        OpenUrlUtil.openUrl(context, url, level, jumpType, status);
                    }
                });
            } else {
                mLlLowerLeft.setBackgroundDrawable(null);
                mLlLowerLeft.setClickable(false);
                mTvLowerLeft.setText("");
                mTvLowerLeftIntro.setText("");

            }

            // Index 3 fills the lower right tile; entries past the fourth are never shown.
            if (dataBean.getExhibitionService().size() > 3) {
                mLowerRightTarget = Glide.with(context)
                        .asBitmap()
                        .load(dataBean.getExhibitionService().get(3).getServiceImg())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                BitmapDrawable bitmapDrawable = new BitmapDrawable(resource);
                                mLlLowerRight.setBackgroundDrawable(bitmapDrawable);
                                ColorFilterUtil.setViewColorFilter(mLlLowerRight, dataBean.getExhibitionService().get(3).getStatus());
                            }
                        });
                mTvLowerRight.setText(dataBean.getExhibitionService().get(3).getServiceName());
                mTvLowerRightIntro.setText(dataBean.getExhibitionService().get(3).getIntro());

                mLlLowerRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int level = dataBean.getExhibitionService().get(3).getLevel();
                        String url = dataBean.getExhibitionService().get(3).getUrl();
                        int status = dataBean.getExhibitionService().get(3).getStatus();
                        int jumpType = dataBean.getExhibitionService().get(3).getType();
                        OpenUrlUtil.mTitle = dataBean.getExhibitionService().get(3).getServiceName();
                        OpenUrlUtil.openUrl(context, url, level, jumpType, status);
                    }
                });
            } else {
                mLlLowerRight.setBackgroundDrawable(null);
                mLlLowerRight.setClickable(false);
                mTvLowerRight.setText("");
                mTvLowerRightIntro.setText("");
            }
        }
    }
}
