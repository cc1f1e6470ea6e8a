/*
 * Binds one service group as a title, a header image and a two-column grid of its services. The
 * type given to the constructor decides whether the list is cut. Home rows show at most four
 * services and reveal a "more" row that opens the group's full service screen, while other rows
 * show every entry. The data comes from the ServiceInfo.DataBean held in ServiceAllExhibitionInfo.
 */
package com.midanor.awjgovernment.binder;

import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.midanor.awjgovernment.R;
import com.midanor.awjgovernment.adapter.ServiceAllItemAdapter;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtdataengine.bean.UserCardInfo;
import com.midanor.dtview.decoration.GeneralDecoration;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class ServiceAllItemBinder extends
        ItemViewBinder<ServiceAllItemBinder.ServiceAllExhibitionInfo, ServiceAllItemBinder.ServiceAllItemViewHolder> {
    /**
     * Passing TYPE_HOME caps each grid at MAX_ITEM_SHOW_COUNT. Any other value shows all services.
     */
    public static final int TYPE_HOME = 1;
    public static final int TYPE_SERVICE = 2;
    private static final int MAX_ITEM_SHOW_COUNT = 4;
    private int mType;

    public ServiceAllItemBinder(int type) {
        mType = type;
    }


    @NonNull
    @Override
    protected ServiceAllItemViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.service_item_all_item_service, parent, false);
        return new ServiceAllItemViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ServiceAllItemViewHolder holder, @NonNull ServiceAllExhibitionInfo item) {
        // With no data the bind returns without touching the views, so they keep whatever an
        // earlier bind set.
        if (null != item.getData()) {
            holder.mTvTitle.setText(item.getData().getExhibitionName());
            LinearLayout ll = holder.mLlMore;
            // The "more" row is hidden first on every bind because holders are reused. Only the
            // home cap below shows it again.
            ll.setVisibility(View.GONE);
            // An empty or null image URL sets a blank GradientDrawable, so a reused holder does
            // not keep the previous group's image.
            if (!TextUtils.isEmpty(item.getData().getExhibitionImg()))
                Glide.with(holder.itemView.getContext()).load(item.getData().getExhibitionImg()).into(holder.mExhibitionColor);
            else
                holder.mExhibitionColor.setImageDrawable(new GradientDrawable());

            List servicesList = item.getData().getExhibitionService();
            // With a null or empty service list, the adapter is removed, so the grid shows no
            // services.
            if (null != servicesList && servicesList.size() > 0) {
                // temp starts as a copy of the whole list, which is what non-home rows and short
                // home lists display.
                List temp = new ArrayList<>(servicesList);
                // 首页只展示前几个服务，并显示“更多”
                if (mType == TYPE_HOME && servicesList.size() > MAX_ITEM_SHOW_COUNT) {
                    temp.clear();
                    ll.setVisibility(View.VISIBLE);
                    for (int i = 0; i < MAX_ITEM_SHOW_COUNT; i++) {
                        temp.add(servicesList.get(i));
                    }
                }
                // A fresh adapter is created on each bind from the chosen list.
                ServiceAllItemAdapter adapter = new ServiceAllItemAdapter(temp);
                holder.mRvAllService.setAdapter(adapter);
            } else {
                holder.mRvAllService.setAdapter(null);
            }
            // The listener is set even when "more" is hidden. It captures item and routes with
            // type "0" and the group's name.
            holder.mLlMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance()
                            .build("/subscribe/SubscribeServiceActivity")
                            .withString("type", "0")
                            .withString("name", item.getData().getExhibitionName())
                            .navigation();
                }
            });
        }
    }

    /**
     * Row model holding the service group that onBindViewHolder reads through getData.
     */
    public static class ServiceAllExhibitionInfo {
        private UserCardInfo cardInfo;
        private ServiceInfo.DataBean data;

        public ServiceInfo.DataBean getData() {
            return data;
        }

        public void setData(ServiceInfo.DataBean data) {
            this.data = data;
        }

        public UserCardInfo getCardInfo() {
            return cardInfo;
        }

        public void setCardInfo(UserCardInfo cardInfo) {
            this.cardInfo = cardInfo;
        }
    }

    static class ServiceAllItemViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView mRvAllService;
        private TextView mTvTitle;
        private ImageView mExhibitionColor;
        private LinearLayout mLlMore;

        ServiceAllItemViewHolder(View root) {
            super(root);
            mRvAllService = root.findViewById(R.id.rv_all_item_service);
            mTvTitle = root.findViewById(R.id.tv_service_title);
            mExhibitionColor = root.findViewById(R.id.view_exhibition_color);
            mLlMore = root.findViewById(R.id.ll_more);
            // The layout manager and item decoration are set once per holder here rather than on
            // bind, since addItemDecoration adds one more decoration on each call. The decoration
            // is built with drawLast(false).
            GridLayoutManager layoutManager = new GridLayoutManager(root.getContext(), 2);
            mRvAllService.setLayoutManager(layoutManager);
            RecyclerView.ItemDecoration decoration = new GeneralDecoration.Builder().drawLast(false).build();
            mRvAllService.addItemDecoration(decoration);
        }
    }
}
