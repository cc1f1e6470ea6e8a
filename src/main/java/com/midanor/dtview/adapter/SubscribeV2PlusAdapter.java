/*
 * Shows subscribed services as tiles and pads the end of the list with blank placeholder tiles so
 * the item count is always even. getItemCount decides how many placeholders follow the data, and
 * onBindViewHolder fills each position with either a service or a placeholder. Tapping a service
 * opens it through OpenUrlUtil.
 */
package com.midanor.dtview.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.midanor.dtbase.utils.ColorFilterUtil;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.SubscribeExhibitionInfo;
import com.midanor.dtview.R;

import java.util.List;

public class SubscribeV2PlusAdapter extends RecyclerView.Adapter<SubscribeV2PlusAdapter.ViewHolder> {

    private Context mContext;
    private List<SubscribeExhibitionInfo.DataBean> mData;
    private RequestManager requestManager;


    public SubscribeV2PlusAdapter(List<SubscribeExhibitionInfo.DataBean> mData, Context context) {
        this.mData = mData;
        this.mContext = context;
        requestManager = Glide.with(mContext);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.dtview_subscribe_v1_item, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Fixed 90 by 80 dp tile size applied on every bind, so recycled holders keep the same
        // size.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Tools.dp2px(90), Tools.dp2px(80));
        holder.llService.setLayoutParams(layoutParams);

        // No null check is needed here: getItemCount returns 0 for a null list, so nothing is
        // bound then. Positions at or past the data size are placeholders.
        if ((position + 1) > mData.size()) {
            holder.ivService.setVisibility(View.GONE);
            holder.tvService.setVisibility(View.GONE);
            holder.ivPlaceholder.setVisibility(View.VISIBLE);
            // Clears any listener left from an earlier bind of this recycled holder, so a
            // placeholder does nothing when tapped.
            holder.llService.setOnClickListener(null);
            return;
        } else {
            // Visibility is reset because the holder may have shown a placeholder before.
            holder.ivService.setVisibility(View.VISIBLE);
            holder.tvService.setVisibility(View.VISIBLE);
            holder.ivPlaceholder.setVisibility(View.GONE);
        }
        SubscribeExhibitionInfo.DataBean info = mData.get(position);
        holder.tvService.setText(info.getServiceName());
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
                OpenUrlUtil.startServiceInSubscribeV1(mContext, info);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null or empty data shows nothing, not even a placeholder.
        if (mData == null || mData.size() == 0) {
            return 0;
        } else if (isEvenNumber(mData.size())) {
            // An even count gets two placeholders and an odd count one, so the total is always
            // even and at least one placeholder follows the data: 4 services give 6 items, 3 give
            // 4.
            return mData.size() + 2;
        }
        return mData.size() + 1;
    }

    /**
     * 判断是否为偶数
     *
     * @param number 数字
     * @return 是否偶数
     */
    private boolean isEvenNumber(int number) {
        return number % 2 == 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivService;
        TextView tvService;
        LinearLayout llService;
        /**
         * Shown instead of the service icon and name at padding positions.
         */
        ImageView ivPlaceholder;

        public ViewHolder(View itemView) {
            super(itemView);
            ivService = itemView.findViewById(R.id.iv_service);
            tvService = itemView.findViewById(R.id.tv_service);
            llService = itemView.findViewById(R.id.ll_service);
            ivPlaceholder = itemView.findViewById(R.id.iv_placeholder);
        }
    }
}
