/*
 * Binds up to three exhibition services to a row of left, center and right tiles, taking list
 * indexes 0, 1 and 2. The constructor finds the tile views once and sizes the row. initData fills
 * each tile: a Glide bitmap load sets the tile background and a status color filter, the texts
 * show name and intro, and a click listener passes the item's url, level, type and status to
 * OpenUrlUtil. Each tile keeps its own Glide target field, which is cleared before a new load or
 * when the tile is emptied, so a load from an earlier bind of this reused holder is dropped.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.midanor.dtbase.utils.ColorFilterUtil;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.R;

public class ExhibitionH3ViewHolder extends BaseExhibitionViewHolder {
    private LinearLayout mLlItem;
    private LinearLayout mLlLeft;
    private TextView mTvLeft;

    private TextView mTvLeftIntro;
    private LinearLayout mLlCenter;
    private TextView mTvCenterName;
    private TextView mTvCenterIntro;
    private LinearLayout mLLRight;
    private TextView mTvRight;
    private TextView mTvRightIntro;
    /**
     * The last Glide target started for each tile, kept so that the next bind, or the branch that
     * empties the tile, can clear it. Each is null until its tile first loads.
     */
    private SimpleTarget<Bitmap> mLeftTarget;
    private SimpleTarget<Bitmap> mCenterTarget;
    private SimpleTarget<Bitmap> mRightTarget;

    public ExhibitionH3ViewHolder(View itemView) {
        super(itemView);
        mLlItem = itemView.findViewById(R.id.ll_item);
        mLlLeft = itemView.findViewById(R.id.ll_left);
        mTvLeft = itemView.findViewById(R.id.tv_left);
        mTvLeftIntro = itemView.findViewById(R.id.tv_leftIntro);

        mLlCenter = itemView.findViewById(R.id.ll_center);
        mTvCenterName = itemView.findViewById(R.id.tv_centerName);
        mTvCenterIntro = itemView.findViewById(R.id.tv_centerIntro);

        mLLRight = itemView.findViewById(R.id.ll_right);
        mTvRight = itemView.findViewById(R.id.tv_right);
        mTvRightIntro = itemView.findViewById(R.id.tv_rightIntro);

        // The row is as wide as the screen and 40% as tall, and the int cast truncates. For
        // example, 1080 px gives 432 px, and 1081 px gives 432.4, which becomes 432.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Tools.getScreenWidth(), (int)(Tools.getScreenWidth()*0.4));
        mLlItem.setLayoutParams(layoutParams);
    }

    @Override
    public void initData(@NonNull final ServiceInfo.DataBean dataBean, final Context context) {
        super.initData(dataBean, context);
        if (dataBean.getExhibitionService() != null) {
            if (dataBean.getExhibitionService().size() >0) {
                // Cancels the left tile's previous request before the new one starts, so an image
                // for an earlier item cannot arrive after this one. Glide reports the clear
                // through onLoadCleared below.
                Glide.with(context).clear(mLeftTarget);
                // into returns the anonymous target passed to it, which is stored here so a later
                // bind can clear it.
                mLeftTarget = Glide.with(context).asBitmap().load(dataBean.getExhibitionService().get(0).getServiceImg())
                        .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        Drawable drawable = new BitmapDrawable(resource);
                        mLlLeft.setBackgroundDrawable(drawable);
                        ColorFilterUtil.setViewColorFilter(mLlLeft, dataBean.getExhibitionService().get(0).getStatus());
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        mLlLeft.setBackgroundDrawable(placeholder);
                    }
                });
                mLlLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The values are read from the captured list when the tile is tapped. The
                        // title goes into the shared static OpenUrlUtil.mTitle before openUrl
                        // runs, so that field holds the name of the last tapped tile.
                        int level = dataBean.getExhibitionService().get(0).getLevel();
                        String url = dataBean.getExhibitionService().get(0).getUrl();
                        int status = dataBean.getExhibitionService().get(0).getStatus();
                        int type = dataBean.getExhibitionService().get(0).getType();
                        OpenUrlUtil.mTitle=dataBean.getExhibitionService().get(0).getServiceName();
                        OpenUrlUtil.openUrl(context, url, level, type, status);
                    }
                });
                mTvLeft.setText(dataBean.getExhibitionService().get(0).getServiceName());
                mTvLeftIntro.setText(dataBean.getExhibitionService().get(0).getIntro());
            }
            else {
                // Reached only for an empty list. Clearing stops any load still pending from an
                // earlier bind, so it cannot repaint this now empty tile.
                Glide.with(context).clear(mLeftTarget);
                mLlLeft.setBackgroundDrawable(null);
                // setOnClickListener made the tile clickable in an earlier bind. Turning clickable
                // off keeps taps from reaching that old listener, which still captures the earlier
                // bind's data.
                mLlLeft.setClickable(false);
                mTvLeft.setText("");
                mTvLeftIntro.setText("");
            }
            // The center tile takes index 1, so it is filled only when the list has at least two
            // items.
            if (dataBean.getExhibitionService().size() > 1) {
                Glide.with(context).clear(mCenterTarget);
                mCenterTarget = Glide.with(context).asBitmap().load(dataBean.getExhibitionService().get(1).getServiceImg())
                        .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        Drawable drawable = new BitmapDrawable(resource);
                        mLlCenter.setBackgroundDrawable(drawable);
                        ColorFilterUtil.setViewColorFilter(mLlCenter, dataBean.getExhibitionService().get(1).getStatus());
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        mLlCenter.setBackgroundDrawable(placeholder);
                    }
                });
                mLlCenter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int level = dataBean.getExhibitionService().get(1).getLevel();
                        String url = dataBean.getExhibitionService().get(1).getUrl();
                        int status = dataBean.getExhibitionService().get(1).getStatus();
                        int type = dataBean.getExhibitionService().get(1).getType();
                        // The title is stored in the static field before the call, as for the left
                        // tile.
                        OpenUrlUtil.mTitle=dataBean.getExhibitionService().get(1).getServiceName();
                        OpenUrlUtil.openUrl(context, url, level, type, status);
                    }
                });
                mTvCenterName.setText(dataBean.getExhibitionService().get(1).getServiceName());
                mTvCenterIntro.setText(dataBean.getExhibitionService().get(1).getIntro());
            }
            else {
                // Runs for lists of zero or one item and empties the center tile.
                Glide.with(context).clear(mCenterTarget);
                mLlCenter.setBackgroundDrawable(null);
                mLlCenter.setClickable(false);
                mTvCenterName.setText("");
                mTvCenterIntro.setText("");
            }
            // The right tile takes index 2 and is filled only with three or more items. Any items
            // beyond index 2 have no tile.
            if (dataBean.getExhibitionService().size() >2) {
                Glide.with(context).clear(mRightTarget);
                mRightTarget = Glide.with(context).asBitmap().load(dataBean.getExhibitionService().get(2).getServiceImg())
                        .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        Drawable drawable = new BitmapDrawable(resource);
                        mLLRight.setBackgroundDrawable(drawable);
                        ColorFilterUtil.setViewColorFilter(mLLRight, dataBean.getExhibitionService().get(2).getStatus());
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        mLLRight.setBackgroundDrawable(placeholder);
                    }
                });
                mLLRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int level = dataBean.getExhibitionService().get(2).getLevel();
                        String url = dataBean.getExhibitionService().get(2).getUrl();
                        int status = dataBean.getExhibitionService().get(2).getStatus();
                        int type = dataBean.getExhibitionService().get(2).getType();
                        OpenUrlUtil.mTitle=dataBean.getExhibitionService().get(2).getServiceName();
                        OpenUrlUtil.openUrl(context, url, level, type, status);
                    }
                });
                mTvRight.setText(dataBean.getExhibitionService().get(2).getServiceName());
                mTvRightIntro.setText(dataBean.getExhibitionService().get(2).getIntro());
            }
            else {
                // Runs for lists of up to two items. Clearing drops a pending right-tile image,
                // and the steps below remove the old background, click handling and texts.
                Glide.with(context).clear(mRightTarget);
                mLLRight.setBackgroundDrawable(null);
                mLLRight.setClickable(false);
                mTvRight.setText("");
                mTvRightIntro.setText("");
            }
        }
    }
}
