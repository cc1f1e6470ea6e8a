/*
 * Shows subscribed services as tiles, at most seven, followed by one trailing "more" tile.
 * getItemCount sizes the list so its final position is always the more tile, and onBindViewHolder
 * either fills that tile or fills the service at that position. Setters supply the more tile's
 * icon URL and label, a text color for the tiles, and a listener for long presses on service
 * tiles; their values are read on the next bind. Tapping a service opens it through OpenUrlUtil,
 * and tapping the more tile opens the subscription screen, or the login screen when not logged in.
 */
package com.midanor.dtview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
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
import com.midanor.dtdataengine.bean.SubscribeExhibitionInfoWithMore;
import com.midanor.dtview.R;

import java.util.List;

public class SubscribeH4PlusAdapter extends RecyclerView.Adapter<SubscribeH4PlusAdapter.ViewHolder> {

    private Context mContext;
    private List<SubscribeExhibitionInfoWithMore.DataBeanX.DataBean> mData;
    private RequestManager requestManager;
    /**
     * Optional; when null, long presses on service tiles are still consumed but do nothing.
     */
    private OnSubscribeLongClick mOnSubscribeLongClick;
    /**
     * Parsed with Color.parseColor at every bind, so it must be a form that method accepts, such
     * as "#RRGGBB"; null or empty leaves the layout's own text color.
     */
    private String mSubscribeTextColor;
    /**
     * Null or empty falls back to the bundled dtview_ic_to_subscribe drawable.
     */
    private String mMoreIconUrl;
    /**
     * Null or empty falls back to the fixed default label set in onBindViewHolder.
     */
    private String mMoreName;

    public SubscribeH4PlusAdapter(List<SubscribeExhibitionInfoWithMore.DataBeanX.DataBean> data, Context mContext) {
        this.mData = data;
        this.mContext = mContext;
        requestManager = Glide.with(mContext);
    }

    public void setOnSubscribeLongClick(OnSubscribeLongClick onSubscribeLongClick) {
        mOnSubscribeLongClick = onSubscribeLongClick;
    }

    public void setSubscribeTextColor(String colorString) {
        mSubscribeTextColor = colorString;
    }

    public void setMoreIconUrl(String urlString){
        mMoreIconUrl = urlString;
    }

    public void setMoreName(String name){
        mMoreName = name;
    }

    @NonNull
    @Override
    public SubscribeH4PlusAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new SubscribeH4PlusAdapter.ViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.dtview_subscribe_h4_item, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull SubscribeH4PlusAdapter.ViewHolder holder, int position) {
        // Fixed 94 by 98 dp tile size converted to pixels and applied on every bind, so each
        // recycled holder ends up the same size.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Tools.dp2px(94), Tools.dp2px(98));
        holder.llService.setLayoutParams(layoutParams);

        // With more than seven services, only positions 0 to 6 show services and position 7, the
        // last counted item, becomes the more tile. With 10 services getItemCount is 8, so
        // services 7 to 9 are not shown.
        if (mData != null && mData.size() > 7) {
            if ((position + 1) > 7) {
                holder.ivService.setVisibility(View.GONE);
                holder.tvService.setVisibility(View.GONE);
                holder.llPlaceholder.setVisibility(View.VISIBLE);
                if (!Tools.isEmpty(mMoreIconUrl)){
                    requestManager.load(mMoreIconUrl).into(holder.ivPlaceHolder);
                }else {
                    requestManager.load(R.drawable.dtview_ic_to_subscribe).into(holder.ivPlaceHolder);
                }
                if (!Tools.isEmpty(mMoreName)){
                    holder.tvPlaceHolder.setText(mMoreName);
                }else {
                    holder.tvPlaceHolder.setText("更多应用");
                }
                if (!Tools.isEmpty(mSubscribeTextColor)) {
                    // Applied only to the label; the icon loaded above is not tinted.
                    holder.tvPlaceHolder.setTextColor(Color.parseColor(mSubscribeTextColor));
                }
                holder.llService.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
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
                    }
                });
                // Returns early because the more tile has no service to bind and gets no
                // long-press handling here.
                return;
            } else {
                // Visibility is reset because the holder is recycled and may have shown the more
                // tile before.
                holder.ivService.setVisibility(View.VISIBLE);
                holder.tvService.setVisibility(View.VISIBLE);
                holder.llPlaceholder.setVisibility(View.GONE);
            }
        } else if ((position + 1) > (mData == null ? 0 : mData.size())) {
            holder.ivService.setVisibility(View.GONE);
            holder.tvService.setVisibility(View.GONE);
            holder.llPlaceholder.setVisibility(View.VISIBLE);
            if (!Tools.isEmpty(mMoreIconUrl)){
                requestManager.load(mMoreIconUrl).into(holder.ivPlaceHolder);
            }else {
                requestManager.load(R.drawable.dtview_ic_to_subscribe).into(holder.ivPlaceHolder);
            }
            if (!Tools.isEmpty(mMoreName)){
                holder.tvPlaceHolder.setText(mMoreName);
            }else {
                holder.tvPlaceHolder.setText("更多应用");
            }
            if (!Tools.isEmpty(mSubscribeTextColor)) {
                holder.tvPlaceHolder.setTextColor(Color.parseColor(mSubscribeTextColor));
            }
            holder.llService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
                }
            });
            return;
        } else {
            holder.ivService.setVisibility(View.VISIBLE);
            holder.tvService.setVisibility(View.VISIBLE);
            holder.llPlaceholder.setVisibility(View.GONE);
        }

        // Reached only for positions below both the data size and seven, so get stays in range.
        SubscribeExhibitionInfoWithMore.DataBeanX.DataBean info = mData.get(position);
        holder.tvService.setText(info.getServiceName());
        if (!Tools.isEmpty(mSubscribeTextColor)) {
            holder.tvService.setTextColor(Color.parseColor(mSubscribeTextColor));
        }
        ColorFilterUtil.setImageViewColorFilter(holder.ivService, info.getStatus());
        requestManager
                .load(info.getServiceImg())
                .into(holder.ivService);
        holder.llService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both static fields of OpenUrlUtil receive the service name before the start call
                // runs.
                OpenUrlUtil.mName = info.getServiceName();
                OpenUrlUtil.mTitle = info.getServiceName();
                OpenUrlUtil.startServiceInSubscribeV2(mContext, info);
            }
        });
        holder.llService.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mOnSubscribeLongClick != null) {
                    mOnSubscribeLongClick.onSubscribeLongClick(view);
                }
                // Returning true consumes the long press, so no click is delivered after it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null or empty data still gives one item: the more tile alone.
        if (mData == null || mData.size() == 0) {
            return 1;
        } else if (mData.size() >= 7) {
            // Seven or more services give seven service tiles plus the more tile.
            return 8;
        }

        // Fewer than seven: every service plus the more tile, so 5 services give 6 items.
        return mData.size() + 1;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivService;
        TextView tvService;
        LinearLayout llService;
        /**
         * Holds the more tile's icon and label, shown in place of ivService and tvService.
         */
        LinearLayout llPlaceholder;
        TextView tvPlaceHolder;
        ImageView ivPlaceHolder;

        public ViewHolder(View itemView) {
            super(itemView);
            ivService = itemView.findViewById(R.id.iv_service);
            tvService = itemView.findViewById(R.id.tv_service);
            llService = itemView.findViewById(R.id.ll_service);
            llPlaceholder = itemView.findViewById(R.id.ll_placeholder);
            tvPlaceHolder = itemView.findViewById(R.id.tv_placeholder);
            ivPlaceHolder = itemView.findViewById(R.id.iv_placeholder);
        }
    }

    /**
     * Receives the long-pressed tile view; registered through setOnSubscribeLongClick.
     */
    public interface OnSubscribeLongClick {
        void onSubscribeLongClick(View view);
    }
}
