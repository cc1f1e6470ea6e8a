/*
 * Binds up to three exhibition services to a row with a left tile and upper-right and lower-right
 * tiles, taking list indexes 0, 1 and 2 in that order. The constructor caches the views and sizes
 * the row. initData first clears any Glide loads left from the previous bind. Then each tile
 * either loads its image as a background with a status color filter, shows name and intro, and
 * sends clicks to OpenUrlUtil, or is emptied when the list is too short.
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

public class ExhibitionV1V2ViewHolder extends BaseExhibitionViewHolder {
    private LinearLayout mLlItem;
    private LinearLayout mLlLeft;
    private TextView mTvLeft;
    private TextView mTvLeftIntro;
    private LinearLayout mLlUpperRight;
    private TextView mTvUpperRight;
    private TextView mTvUpperRightIntro;
    private LinearLayout mLlLowerRight;
    private TextView mTvLowerRight;
    private TextView mTvLowerRightIntro;
    /**
     * The last Glide target per tile, null until that tile first loads. initData checks for null
     * before clearing each one.
     */
    private SimpleTarget<Bitmap> mLeftTarget;
    private SimpleTarget<Bitmap> mUpperRightTarget;
    private SimpleTarget<Bitmap> mLowerRightTarget;

    public ExhibitionV1V2ViewHolder(View itemView) {
        super(itemView);
        mLlItem = itemView.findViewById(R.id.ll_item);
        mLlLeft = itemView.findViewById(R.id.ll_left);
        mTvLeft = itemView.findViewById(R.id.tv_left);
        mTvLeftIntro = itemView.findViewById(R.id.tv_leftIntro);

        mLlUpperRight = itemView.findViewById(R.id.ll_upperRight);
        mTvUpperRight = itemView.findViewById(R.id.tv_upperRight);
        mTvUpperRightIntro = itemView.findViewById(R.id.tv_upperRightIntro);

        mLlLowerRight = itemView.findViewById(R.id.ll_lowerRight);
        mTvLowerRight = itemView.findViewById(R.id.tv_lowerRight);
        mTvLowerRightIntro = itemView.findViewById(R.id.tv_lowerRightIntro);
        // Full screen width by 40% of it, truncated to an int. A 720 px wide screen gives a row
        // 288 px tall.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Tools.getScreenWidth(), (int)(Tools.getScreenWidth()*0.4));
        mLlItem.setLayoutParams(layoutParams);
    }

    @Override
    public void initData(@NonNull final ServiceInfo.DataBean dataBean, final Context context) {
        super.initData(dataBean, context);
        // Image loads still pending from an earlier bind are dropped so they cannot land here.
        if (mLeftTarget != null) Glide.with(context).clear(mLeftTarget);
        if (mUpperRightTarget != null) Glide.with(context).clear(mUpperRightTarget);
        if (mLowerRightTarget != null) Glide.with(context).clear(mLowerRightTarget);
        if (dataBean.getExhibitionService() != null) {
            if (dataBean.getExhibitionService().size() >0) {
                // This target does not override onLoadCleared, so clearing it later leaves the
                // background alone. The tile shows the previous bind's background until the new
                // bitmap arrives, and only the else branch removes it.
                mLeftTarget = Glide.with(context).asBitmap().load(dataBean.getExhibitionService().get(0).getServiceImg())
                        .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        Drawable drawable = new BitmapDrawable(resource);
                        mLlLeft.setBackgroundDrawable(drawable);
                        // The status is read from the captured list when the bitmap arrives, not
                        // when initData ran.
                        ColorFilterUtil.setViewColorFilter(mLlLeft, dataBean.getExhibitionService().get(0).getStatus());
                    }
                });

                mTvLeft.setText(dataBean.getExhibitionService().get(0).getServiceName());
                mTvLeftIntro.setText(dataBean.getExhibitionService().get(0).getIntro());
                mLlLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at tap time. The title is written to the shared static
                        // OpenUrlUtil.mTitle before openUrl is called.
                        int level = dataBean.getExhibitionService().get(0).getLevel();
                        String url = dataBean.getExhibitionService().get(0).getUrl();
                        int status = dataBean.getExhibitionService().get(0).getStatus();
                        int type = dataBean.getExhibitionService().get(0).getType();
                        OpenUrlUtil.mTitle=dataBean.getExhibitionService().get(0).getServiceName();
                        OpenUrlUtil.openUrl(context, url, level, type, status);
                    }
                });
            }
            else {
                mLlLeft.setBackgroundDrawable(null);
                // The listener set by an earlier bind stays attached, so clickable is turned off
                // to keep taps on an empty tile from opening that bind's url.
                mLlLeft.setClickable(false);
                mTvLeft.setText("");
                mTvLeftIntro.setText("");
            }

            // The upper-right tile takes index 1 and needs at least two items.
            if (dataBean.getExhibitionService().size() > 1) {
                mUpperRightTarget = Glide.with(context).asBitmap().load(dataBean.getExhibitionService().get(1).getServiceImg())
                        .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        Drawable drawable = new BitmapDrawable(resource);
                        mLlUpperRight.setBackgroundDrawable(drawable);
                        ColorFilterUtil.setViewColorFilter(mLlUpperRight, dataBean.getExhibitionService().get(1).getStatus());
                    }
                });

                mTvUpperRight.setText(dataBean.getExhibitionService().get(1).getServiceName());
                mTvUpperRightIntro.setText(dataBean.getExhibitionService().get(1).getIntro());
                mLlUpperRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int level = dataBean.getExhibitionService().get(1).getLevel();
                        String url = dataBean.getExhibitionService().get(1).getUrl();
                        int status = dataBean.getExhibitionService().get(1).getStatus();
                        int type = dataBean.getExhibitionService().get(1).getType();
                        // The title is stored in the static field before openUrl runs, as for the
                        // left tile.
                        OpenUrlUtil.mTitle=dataBean.getExhibitionService().get(1).getServiceName();
                        OpenUrlUtil.openUrl(context, url, level, type, status);
                    }
                });
            }
            else {
                // Runs for lists of zero or one item.
                mLlUpperRight.setBackgroundDrawable(null);
                mLlUpperRight.setClickable(false);
                mTvUpperRight.setText("");
                mTvUpperRightIntro.setText("");
            }

            // The lower-right tile takes index 2. Items beyond the third are not shown.
            if (dataBean.getExhibitionService().size() >2) {
                mLowerRightTarget = Glide.with(context).asBitmap().load(dataBean.getExhibitionService().get(2).getServiceImg())
                        .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        Drawable drawable = new BitmapDrawable(resource);
                        mLlLowerRight.setBackgroundDrawable(drawable);
                        ColorFilterUtil.setViewColorFilter(mLlLowerRight, dataBean.getExhibitionService().get(2).getStatus());
                    }
                });

                // The name is set only when it is non-null, so a null name leaves the text from
                // the previous bind in this view.
                if (dataBean.getExhibitionService().get(2).getServiceName() != null) mTvLowerRight.setText(dataBean.getExhibitionService().get(2).getServiceName());
                mTvLowerRightIntro.setText(dataBean.getExhibitionService().get(2).getIntro());
                mLlLowerRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int level = dataBean.getExhibitionService().get(2).getLevel();
                        String url = dataBean.getExhibitionService().get(2).getUrl();
                        int status = dataBean.getExhibitionService().get(2).getStatus();
                        int type = dataBean.getExhibitionService().get(2).getType();
                        OpenUrlUtil.mTitle=dataBean.getExhibitionService().get(2).getServiceName();
                        // The title is set just before this call, so it matches the tapped tile.
                        OpenUrlUtil.openUrl(context, url, level, type, status);
                    }
                });
            }
            else {
                // Runs for lists of up to two items. The background, click handling and both texts
                // are reset here, because the pending load was already cleared at the top of
                // initData.
                mLlLowerRight.setBackgroundDrawable(null);
                mLlLowerRight.setClickable(false);
                mTvLowerRight.setText("");
                mTvLowerRightIntro.setText("");
            }
        }

    }

}
