/*
 * Binds one exhibition row that shows up to five service tiles, two in an upper pair and three in
 * a lower trio, from the DataBean's exhibition service list. initData maps list positions 0 to 4
 * onto the fixed tiles in order: 0 and 1 fill the left and right of the pair, and 2, 3 and 4 fill
 * the left, center and right of the trio. Each filled tile gets its name and intro text, a click
 * listener that opens the item's URL through OpenUrlUtil, and an asynchronous Glide bitmap load
 * that becomes its background. Loads started by one bind are kept in a list and cancelled at the
 * start of the next bind, so a recycled holder does not receive images meant for an earlier item.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.midanor.dtbase.utils.ColorFilterUtil;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.R;

public class ExhibitionH2H3ViewHolder extends BaseExhibitionViewHolder {
    /**
     * Each tile is a LinearLayout whose background shows the item image, with a name TextView and
     * an intro TextView inside it; the H2 fields are the upper pair and the H3 fields the lower
     * trio.
     */
    private LinearLayout mLlH2Left;
    private TextView mTvH2LeftName;
    private TextView mTvH2LeftIntro;
    private LinearLayout mLlH2Right;
    private TextView mTvH2RightName;
    private TextView mTvH2RightIntro;
    private LinearLayout mLlH3Left;
    private TextView mTvH3LeftName;
    private TextView mTvH3LeftIntro;
    private LinearLayout mLlH3Center;
    private TextView mTvH3CenterName;
    private TextView mTvH3CenterIntro;
    private LinearLayout mLlH3Right;
    private TextView mTvH3RightName;
    private TextView mTvH3RightIntro;
    /**
     * Holds the Glide targets started by the most recent initData call. It is filled during a bind
     * and emptied at the start of the next one, so it never holds more than five entries, because
     * at most five loads start per bind.
     */
    private final List<Target<Bitmap>> mImageTargets = new ArrayList<>();

    /**
     * Looks up every tile view once. The ids must exist in the inflated item layout, because a
     * missing id leaves the field null and the later calls on it would throw.
     */
    public ExhibitionH2H3ViewHolder(View itemView) {
        super(itemView);

        mLlH2Left = (LinearLayout) itemView.findViewById(R.id.ll_h2_left);
        mTvH2LeftName = (TextView) itemView.findViewById(R.id.tv_h2_left);
        mTvH2LeftIntro = (TextView) itemView.findViewById(R.id.tv_h2_left_intro);
        mLlH2Right = (LinearLayout) itemView.findViewById(R.id.ll_h2_right);
        mTvH2RightName = (TextView) itemView.findViewById(R.id.tv_h2_right);
        mTvH2RightIntro = (TextView) itemView.findViewById(R.id.tv_h2_right_intro);

        mLlH3Left = (LinearLayout) itemView.findViewById(R.id.ll_h3_left);
        mTvH3LeftName = (TextView) itemView.findViewById(R.id.tv_h3_left);
        mTvH3LeftIntro = (TextView) itemView.findViewById(R.id.tv_h3_left_intro);
        mLlH3Center = (LinearLayout) itemView.findViewById(R.id.ll_h3_center);
        mTvH3CenterName = (TextView) itemView.findViewById(R.id.tv_h3_center);
        mTvH3CenterIntro = (TextView) itemView.findViewById(R.id.tv_h3_center_intro);
        mLlH3Right = (LinearLayout) itemView.findViewById(R.id.ll_h3_right);
        mTvH3RightName = (TextView) itemView.findViewById(R.id.tv_h3_right);
        mTvH3RightIntro = (TextView) itemView.findViewById(R.id.tv_h3_right_intro);

    }

    @Override
    public void initData(@NonNull final ServiceInfo.DataBean dataBean, final Context context) {
        super.initData(dataBean, context);
        // Clearing each old target through Glide cancels its request if it is still in flight, so
        // a slow image from the previously bound item cannot arrive later and overwrite this
        // bind's backgrounds. The list is emptied afterwards so these targets are not cleared a
        // second time.
        for (Target<Bitmap> target : mImageTargets) {
            Glide.with(context).clear(target);
        }
        mImageTargets.clear();
        if (dataBean.getExhibitionService() != null) {
            if (dataBean.getExhibitionService().size() > 0) {
                // into() returns the same SimpleTarget it was given, which is what lets the target
                // be stored here for cancellation on the next bind.
                mImageTargets.add(Glide.with(context)
                        .asBitmap()
                        .load(dataBean.getExhibitionService().get(0).getServiceImg())
                        .into(new SimpleTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // Runs once the bitmap is ready. The bitmap is wrapped as a
                                // drawable and set as the tile background, then ColorFilterUtil is
                                // applied to the same tile with the status read from dataBean at
                                // that moment rather than a value copied at bind time.
                                Drawable drawable = new BitmapDrawable(resource);
                                mLlH2Left.setBackgroundDrawable(drawable);
                                ColorFilterUtil.setViewColorFilter(mLlH2Left, dataBean.getExhibitionService().get(0).getStatus());
                            }
                        }));
                // The listener reads level, URL, status, type and name from dataBean when the
                // click happens, not when it is bound. Setting a listener also makes the tile
                // clickable again after an earlier bind turned that off.
                mLlH2Left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int level = dataBean.getExhibitionService().get(0).getLevel();
                        String url = dataBean.getExhibitionService().get(0).getUrl();
                        int status = dataBean.getExhibitionService().get(0).getStatus();
                        int type = dataBean.getExhibitionService().get(0).getType();
                        // The title is handed over through OpenUrlUtil's static mTitle field and
                        // is assigned just before openUrl. Because it is one shared field, it
                        // holds the name of whichever tile was clicked last.
                        OpenUrlUtil.mTitle = dataBean.getExhibitionService().get(0).getServiceName();
                        OpenUrlUtil.openUrl(context, url, level, type, status);
                    }
                });
                mTvH2LeftName.setText(dataBean.getExhibitionService().get(0).getServiceName());
                mTvH2LeftIntro.setText(dataBean.getExhibitionService().get(0).getIntro());
            } else {
                // A missing item leaves the tile blank: the background is removed, clicks are
                // disabled and both texts are emptied, so no content from an earlier bind of this
                // recycled holder stays visible.
                mLlH2Left.setBackgroundDrawable(null);
                mLlH2Left.setClickable(false);
                mTvH2LeftName.setText("");
                mTvH2LeftIntro.setText("");
            }
            // Index 1 maps to the right tile of the upper pair. This block repeats the load, click
            // and text steps of index 0, so a change to one tile's behavior has to be repeated in
            // all five blocks.
            if (dataBean.getExhibitionService().size() > 1) {
                mImageTargets.add(Glide.with(context)
                        .asBitmap()
                        .load(dataBean.getExhibitionService().get(1).getServiceImg())
                        .into(new SimpleTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                Drawable drawable = new BitmapDrawable(resource);
                                mLlH2Right.setBackgroundDrawable(drawable);
                                ColorFilterUtil.setViewColorFilter(mLlH2Right, dataBean.getExhibitionService().get(1).getStatus());
                            }
                        }));
                mLlH2Right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int level = dataBean.getExhibitionService().get(1).getLevel();
                        String url = dataBean.getExhibitionService().get(1).getUrl();
                        int status = dataBean.getExhibitionService().get(1).getStatus();
                        int type = dataBean.getExhibitionService().get(1).getType();
                        OpenUrlUtil.mTitle = dataBean.getExhibitionService().get(1).getServiceName();
                        OpenUrlUtil.openUrl(context, url, level, type, status);
                    }
                });
                mTvH2RightName.setText(dataBean.getExhibitionService().get(1).getServiceName());
                mTvH2RightIntro.setText(dataBean.getExhibitionService().get(1).getIntro());
            } else {
                mLlH2Right.setBackgroundDrawable(null);
                mLlH2Right.setClickable(false);
                mTvH2RightName.setText("");
                mTvH2RightIntro.setText("");
            }

            // Index 2 is the first tile of the lower trio, so a list of exactly two items leaves
            // the whole lower row blank.
            if (dataBean.getExhibitionService().size() > 2) {
                mImageTargets.add(Glide.with(context)
                        .asBitmap()
                        .load(dataBean.getExhibitionService().get(2).getServiceImg())
                        .into(new SimpleTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                Drawable drawable = new BitmapDrawable(resource);
                                mLlH3Left.setBackgroundDrawable(drawable);
                                ColorFilterUtil.setViewColorFilter(mLlH3Left, dataBean.getExhibitionService().get(2).getStatus());
                            }
                        }));
                mLlH3Left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int level = dataBean.getExhibitionService().get(2).getLevel();
                        String url = dataBean.getExhibitionService().get(2).getUrl();
                        int status = dataBean.getExhibitionService().get(2).getStatus();
                        int type = dataBean.getExhibitionService().get(2).getType();
                        OpenUrlUtil.mTitle = dataBean.getExhibitionService().get(2).getServiceName();
                        OpenUrlUtil.openUrl(context, url, level, type, status);
                    }
                });
                mTvH3LeftName.setText(dataBean.getExhibitionService().get(2).getServiceName());
                mTvH3LeftIntro.setText(dataBean.getExhibitionService().get(2).getIntro());
            } else {
                mLlH3Left.setBackgroundDrawable(null);
                mLlH3Left.setClickable(false);
                mTvH3LeftName.setText("");
                mTvH3LeftIntro.setText("");
            }

            // Index 3 fills the center tile; with four items, only the lower-right tile stays
            // blank.
            if (dataBean.getExhibitionService().size() > 3) {
                mImageTargets.add(Glide.with(context)
                        .asBitmap()
                        .load(dataBean.getExhibitionService().get(3).getServiceImg())
                        .into(new SimpleTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                Drawable drawable = new BitmapDrawable(resource);
                                mLlH3Center.setBackgroundDrawable(drawable);
                                ColorFilterUtil.setViewColorFilter(mLlH3Center, dataBean.getExhibitionService().get(3).getStatus());
                            }
                        }));
                mLlH3Center.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int level = dataBean.getExhibitionService().get(3).getLevel();
                        String url = dataBean.getExhibitionService().get(3).getUrl();
                        int status = dataBean.getExhibitionService().get(3).getStatus();
                        int type = dataBean.getExhibitionService().get(3).getType();
                        OpenUrlUtil.mTitle = dataBean.getExhibitionService().get(3).getServiceName();
                        OpenUrlUtil.openUrl(context, url, level, type, status);
                    }
                });
                mTvH3CenterName.setText(dataBean.getExhibitionService().get(3).getServiceName());
                mTvH3CenterIntro.setText(dataBean.getExhibitionService().get(3).getIntro());
            } else {
                mLlH3Center.setBackgroundDrawable(null);
                mLlH3Center.setClickable(false);
                mTvH3CenterName.setText("");
                mTvH3CenterIntro.setText("");
            }

            // Index 4 is the last tile. No block reads beyond get(4), so items past the fifth are
            // not shown by this holder.
            if (dataBean.getExhibitionService().size() > 4) {
                mImageTargets.add(Glide.with(context)
                        .asBitmap()
                        .load(dataBean.getExhibitionService().get(4).getServiceImg())
                        .into(new SimpleTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                Drawable drawable = new BitmapDrawable(resource);
                                mLlH3Right.setBackgroundDrawable(drawable);
                                ColorFilterUtil.setViewColorFilter(mLlH3Right, dataBean.getExhibitionService().get(4).getStatus());
                            }
                        }));
                mLlH3Right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int level = dataBean.getExhibitionService().get(4).getLevel();
                        String url = dataBean.getExhibitionService().get(4).getUrl();
                        int status = dataBean.getExhibitionService().get(4).getStatus();
                        int type = dataBean.getExhibitionService().get(4).getType();
                        OpenUrlUtil.mTitle = dataBean.getExhibitionService().get(4).getServiceName();
                        OpenUrlUtil.openUrl(context, url, level, type, status);
                    }
                });
                mTvH3RightName.setText(dataBean.getExhibitionService().get(4).getServiceName());
                mTvH3RightIntro.setText(dataBean.getExhibitionService().get(4).getIntro());
            } else {
                // Blanking the lower-right tile is the last step of the bind; at this point each
                // of the five tiles has been either filled or reset.
                mLlH3Right.setBackgroundDrawable(null);
                mLlH3Right.setClickable(false);
                mTvH3RightName.setText("");
                mTvH3RightIntro.setText("");
            }
        }
    }
}
