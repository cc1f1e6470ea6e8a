/*
 * Binds one service group into a list item: its title, an optional image and a two-column grid of
 * its services. The binder is built with a type. With type 1 (TYPE_HOME), a group with more than
 * MAX_ITEM_SHOW_COUNT services shows only that many, and a "more" row opens the whole group. Any
 * other type shows every service.
 */
package com.midanor.wjgovernment.binder;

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

import com.bumptech.glide.Glide;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtdataengine.bean.UserCardInfo;
import com.midanor.dtrouter.Routers;
import com.midanor.dtview.decoration.GeneralDecoration;
import com.midanor.wjgovernment.R;
import com.midanor.wjgovernment.adapter.ServiceAllItemAdapter;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class ServiceAllItemBinder extends ItemViewBinder<ServiceAllItemBinder.ServiceAllExhibitionInfo, ServiceAllItemBinder.ServiceAllItemViewHolder> {
    /**
     * Only applied when the binder's type is 1; any other type shows the full list.
     */
    private static final int MAX_ITEM_SHOW_COUNT = 4;

    /**
     * Fixed at construction, so every item this binder binds uses the same truncation rule.
     */
    private int mType;
    public static final int TYPE_HOME = 1;
    public static final int TYPE_SERVICE = 2;


    public ServiceAllItemBinder(int type) {
        mType = type;
    }

    @NonNull
    @Override
    protected ServiceAllItemBinder.ServiceAllItemViewHolder onCreateViewHolder(@NonNull final LayoutInflater inflater, @NonNull final ViewGroup parent) {
        final View view = inflater.inflate(R.layout.service_item_all_item_service, parent, false);
        return new ServiceAllItemBinder.ServiceAllItemViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ServiceAllItemBinder.ServiceAllItemViewHolder holder, @NonNull final ServiceAllItemBinder.ServiceAllExhibitionInfo item) {
        // With null data nothing is set, so a recycled holder keeps whatever it showed for its
        // previous item.
        if (item.getData() != null) {
            holder.mTvTitle.setText(item.getData().getExhibitionName());
            // Hidden first on every bind; it is shown again only when the list below is actually
            // truncated.
            holder.mLlMore.setVisibility(View.GONE);

            // The image load is skipped for an empty or null image path.
            if (!TextUtils.isEmpty(item.getData().getExhibitionImg())) {
                Glide.with(holder.itemView.getContext()).load(item.getData().getExhibitionImg()).into(holder.mExhibitionColor);
            }
            final List<ServiceInfo.DataBean.ExhibitionServiceBean> beanList = item.getData().getExhibitionService();
            if (beanList != null && beanList.size() > 0) {
                // A copy is made so that clearing and refilling it for truncation leaves the
                // group's own list untouched.
                List<ServiceInfo.DataBean.ExhibitionServiceBean> showList = new ArrayList<>(beanList);
                // Example: with type 1 and six services, the first four are shown and the "more"
                // row appears; with exactly four, all four show and the row stays hidden.
                if (mType == 1 && beanList.size() > MAX_ITEM_SHOW_COUNT) {
                    holder.mLlMore.setVisibility(View.VISIBLE);
                    showList.clear();
                    for (int i = 0; i < MAX_ITEM_SHOW_COUNT; i++) {
                        showList.add(beanList.get(i));
                    }
                }
                holder.mRvAllService.setAdapter(new ServiceAllItemAdapter(showList));
            } else {
                // Clearing the adapter stops a recycled holder from showing the previous group's
                // services.
                holder.mRvAllService.setAdapter(null);
            }
            // The listener is set on every bind but only reachable when the row is visible; it
            // routes with the group's name appended to the route query.
            holder.mLlMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Routers.open(holder.itemView.getContext(), "router://SubscribeServiceActivity?type=0&name=" + item.getData().getExhibitionName());
                }
            });
        }
    }

    public static class ServiceAllExhibitionInfo {
        private ServiceInfo.DataBean data;
        private UserCardInfo cardInfo;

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

        ServiceAllItemViewHolder(final View itemView) {
            super(itemView);
            mRvAllService = itemView.findViewById(R.id.rv_all_item_service);
            mTvTitle = itemView.findViewById(R.id.tv_service_title);
            mExhibitionColor = itemView.findViewById(R.id.view_exhibition_color);
            mLlMore = itemView.findViewById(R.id.ll_more);
            // The layout manager and decoration are set once here, so rebinding does not stack
            // extra decorations.
            mRvAllService.setLayoutManager(new GridLayoutManager(itemView.getContext(), 2));
            mRvAllService.addItemDecoration(new GeneralDecoration.Builder().drawLast(false).build());

        }
    }
}
