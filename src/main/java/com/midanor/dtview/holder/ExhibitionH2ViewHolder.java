/*
 * Binds an exhibition row of two side-by-side service tiles from positions 0 and 1 of the
 * DataBean's exhibition service list. The constructor sizes the row to the full screen width and a
 * height of 40 percent of that width. initData fills each tile with name and intro text, a click
 * listener that opens the item's URL through OpenUrlUtil, and a Glide bitmap load that becomes the
 * tile background. A bind counter shared between initData and the load callbacks makes images from
 * an earlier bind be ignored when they arrive after the holder has been rebound.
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

public class ExhibitionH2ViewHolder extends BaseExhibitionViewHolder {
    private LinearLayout mLlItem;
    private LinearLayout mLlLeft;
    private TextView mTvLeft;
    private TextView mTvLeftIntro;
    private LinearLayout mLLRight;
    private TextView mTvRight;
    private TextView mTvRightIntro;
    /**
     * Counts initData calls on this holder. Each bind captures its own number, and a load callback
     * paints only when its number still equals this field.
     */
    private int mBindCount;

    public ExhibitionH2ViewHolder(View itemView) {
        super(itemView);
        mLlItem = (LinearLayout) itemView.findViewById(R.id.ll_item);
        mLlLeft = (LinearLayout) itemView.findViewById(R.id.ll_left);
        mTvLeft = (TextView) itemView.findViewById(R.id.tv_left);
        mTvLeftIntro = (TextView) itemView.findViewById(R.id.tv_leftIntro);
        mLLRight = (LinearLayout) itemView.findViewById(R.id.ll_right);
        mTvRight = (TextView) itemView.findViewById(R.id.tv_right);
        mTvRightIntro = (TextView) itemView.findViewById(R.id.tv_rightIntro);

        // Height is the screen width times 0.4, cast to int, which drops the fraction. A
        // 1080-pixel-wide screen gives a 1080 by 432 row, and 1081 pixels gives 432.4, truncated
        // to 432. These params replace whatever size the layout file gave the item container.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Tools.getScreenWidth(), (int) (Tools.getScreenWidth() * 0.4));
        mLlItem.setLayoutParams(layoutParams);
    }

    @Override
    public void initData(@NonNull final ServiceInfo.DataBean dataBean, final Context context) {
        super.initData(dataBean, context);
        // The counter is incremented before any load starts, so every callback from an earlier
        // bind now holds a smaller number. Example: bind 1 starts a load, the holder is rebound as
        // bind 2, and then the first image arrives; its check compares 1 with 2 and returns, so it
        // cannot overwrite the tile now showing bind 2's data.
        final int bindId = ++mBindCount;
        if (dataBean.getExhibitionService() != null) {
            if (dataBean.getExhibitionService().size() > 0) {
                Glide.with(context)
                        .asBitmap()
                        .load(dataBean.getExhibitionService().get(0).getServiceImg())
                        .into(new SimpleTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // The stale-bind check comes before any view change. The earlier
                                // request is not cancelled, so its bitmap still loads and is
                                // dropped here.
                                if (bindId != mBindCount) {
                                    return;
                                }
                                Drawable drawable = new BitmapDrawable(resource);
                                mLlLeft.setBackgroundDrawable(drawable);
                                ColorFilterUtil.setViewColorFilter(mLlLeft, dataBean.getExhibitionService().get(0).getStatus());
                            }
                        });
                // The listener reads the item's fields from dataBean at click time. Installing it
                // makes the tile clickable again if a previous bind had disabled it.
                mLlLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int level = dataBean.getExhibitionService().get(0).getLevel();
                        String url = dataBean.getExhibitionService().get(0).getUrl();
                        int status = dataBean.getExhibitionService().get(0).getStatus();
                        int type = dataBean.getExhibitionService().get(0).getType();
                        // OpenUrlUtil.mTitle is a static field shared by all tiles, set to this
                        // item's name just before openUrl is called.
                        OpenUrlUtil.mTitle = dataBean.getExhibitionService().get(0).getServiceName();
                        OpenUrlUtil.openUrl(context, url, level, type, status);
                    }
                });
                mTvLeft.setText(dataBean.getExhibitionService().get(0).getServiceName());
                mTvLeftIntro.setText(dataBean.getExhibitionService().get(0).getIntro());
            } else {
                // With an empty list, the left tile is reset: the background is removed, clicks
                // are disabled and the texts are emptied, so a recycled holder shows nothing from
                // its previous item.
                mLlLeft.setBackgroundDrawable(null);
                mLlLeft.setClickable(false);
                mTvLeft.setText("");
                mTvLeftIntro.setText("");
            }
            // The right tile mirrors the left one for index 1, with its own bind check. A
            // single-item list leaves the right tile blank, and items past the second are not
            // displayed.
            if (dataBean.getExhibitionService().size() > 1) {
                Glide.with(context)
                        .asBitmap()
                        .load(dataBean.getExhibitionService().get(1).getServiceImg())
                        .into(new SimpleTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                if (bindId != mBindCount) {
                                    return;
                                }
                                Drawable drawable = new BitmapDrawable(resource);
                                mLLRight.setBackgroundDrawable(drawable);
                                ColorFilterUtil.setViewColorFilter(mLLRight, dataBean.getExhibitionService().get(1).getStatus());
                            }
                        });
                mLLRight.setOnClickListener(new View.OnClickListener() {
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
                mTvRight.setText(dataBean.getExhibitionService().get(1).getServiceName());
                mTvRightIntro.setText(dataBean.getExhibitionService().get(1).getIntro());
            } else {
                mLLRight.setBackgroundDrawable(null);
                mLLRight.setClickable(false);
                mTvRight.setText("");
                mTvRightIntro.setText("");
            }
        }
    }
}
