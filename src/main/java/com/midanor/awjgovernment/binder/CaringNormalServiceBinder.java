/*
 * Renders one caring-service showcase card: a title, an optional "more" row and a nested
 * RecyclerView of the showcase's services. onBindViewHolder reads the exhibition name from the
 * item's data and picks a layout for the nested list: a two-column grid, a divided vertical list
 * on a rounded background, or a three-column grid. Each choice has its own adapter. The view
 * holder saves the nested list's original margins and background when it is created. The grid
 * branches restore them, so a recycled holder does not keep the styling of the list branch. The
 * constructor's type decides whether the "more" row can appear.
 */
package com.midanor.awjgovernment.binder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midanor.awjgovernment.R;
import com.midanor.awjgovernment.activity.MainActivity;
import com.midanor.awjgovernment.adapter.CaringMedicalAdapter1;
import com.midanor.awjgovernment.adapter.CaringNormalServiceAdapter;
import com.midanor.awjgovernment.adapter.CaringOutAdapter;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtdataengine.bean.UserCardInfo;
import com.midanor.user.decoration.GeneralDecoration;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 关怀服务 常用服务binder
 */

public class CaringNormalServiceBinder extends ItemViewBinder<CaringNormalServiceBinder.CaringNormalServiceExhibitionInfo, CaringNormalServiceBinder.CaringNormalServiceViewHolder> {
    /**
     * Used only to start MainActivity when the "more" row is clicked.
     */
    private Context mContext;
    /**
     * Compared with TYPE_HOME; only the home type can make the "more" row visible and rebuild the
     * item list.
     */
    private int mType;
    private static final int MAX_ITEM_SHOW_COUNT = 6;
    public static final int TYPE_SERVICE = 2;
    public static final int TYPE_HOME = 1;

    public CaringNormalServiceBinder(Context context, int type) {
        mContext = context;
        mType = type;
    }

    @NonNull
    @Override
    protected CaringNormalServiceViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.service_item_caring_item_service, parent, false);
        return new CaringNormalServiceViewHolder(view);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onBindViewHolder(@NonNull CaringNormalServiceViewHolder holder, @NonNull CaringNormalServiceExhibitionInfo caringNormalServiceExhibitionInfo) {
        // With null data nothing is bound, so a recycled holder keeps its earlier title, list and
        // click listener.
        if (caringNormalServiceExhibitionInfo.getData() != null) {
            holder.mTvTitle.setText(caringNormalServiceExhibitionInfo.getData().getExhibitionName());
            // Hidden on every bind and shown again only by the home-type grid branch, so a
            // recycled holder never carries a visible row into another showcase.
            holder.mLlMore.setVisibility(View.GONE);
            List<ServiceInfo.DataBean.ExhibitionServiceBean> exhibitionServiceBeans = caringNormalServiceExhibitionInfo.getData().getExhibitionService();
            // With a null or empty service list only the title and the hidden "more" row are set,
            // and the nested list keeps the layout manager and adapter from its last bind.
            if (exhibitionServiceBeans != null && exhibitionServiceBeans.size() > 0) {
                // The adapters get their own list, not the one inside the bean.
                List<ServiceInfo.DataBean.ExhibitionServiceBean> itemList = new ArrayList<>(exhibitionServiceBeans);
                // The three name checks are separate ifs on exact names, so at most one branch
                // runs; a name that matches none keeps the raw exhibition name as the title.
                if (caringNormalServiceExhibitionInfo.getData().getExhibitionName().equals("关怀展台_常用服务")) {
                    // For the home type the "more" row is shown and itemList is refilled with
                    // every source bean in its original order.
                    if (mType == TYPE_HOME) {
                        holder.mLlMore.setVisibility(View.VISIBLE);
                        itemList.clear();
                        for (int i = 0; i < exhibitionServiceBeans.size(); i++) {
                            itemList.add(exhibitionServiceBeans.get(i));
                        }
                    }
                    // Restores the margins and background saved by the holder's constructor, which
                    // undoes the custom margins and rounded background a previous list-branch bind
                    // may have left on this holder.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.mRvAllService.getLayoutParams();
                    params.setMargins(holder.mDefaultMargins[0], holder.mDefaultMargins[1], holder.mDefaultMargins[2], holder.mDefaultMargins[3]);
                    holder.mRvAllService.setLayoutParams(params);
                    holder.mRvAllService.setBackground(holder.mDefaultBackground);
                    holder.mRvAllService.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), 2));
                    // Drops the divider the list branch adds, so the grid cells are not separated
                    // by it.
                    holder.mRvAllService.removeItemDecoration(holder.mDecoration);
                    // The fixed label replaces the raw exhibition name set above.
                    holder.mTvTitle.setText("常用服务");
                    holder.mRvAllService.setAdapter(new CaringNormalServiceAdapter(itemList));
                }
                if (caringNormalServiceExhibitionInfo.getData().getExhibitionName().equals("关怀展台_出行服务")) {
                    if (mType == TYPE_HOME) {
                        holder.mLlMore.setVisibility(View.GONE);
                        itemList.clear();
                        for (int i = 0; i < exhibitionServiceBeans.size(); i++) {
                            itemList.add(exhibitionServiceBeans.get(i));
                        }
                    }
                    // The list branch uses margins of 16dp on the left and right, 8dp on top and
                    // 20dp at the bottom, converted with Tools.dp2px, and draws the list on a
                    // rounded background.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.mRvAllService.getLayoutParams();
                    params.leftMargin = Tools.dp2px(16);
                    params.rightMargin = Tools.dp2px(16);
                    params.topMargin = Tools.dp2px(8);
                    params.bottomMargin = Tools.dp2px(20);
                    holder.mRvAllService.setLayoutParams(params);
                    holder.mRvAllService.setBackgroundResource(R.drawable.bg_elder);
                    holder.mRvAllService.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
                    // Removing first means repeated binds of the same holder keep exactly one copy
                    // of the divider instead of stacking a new one each time.
                    holder.mRvAllService.removeItemDecoration(holder.mDecoration);
                    holder.mRvAllService.addItemDecoration(holder.mDecoration);
                    holder.mRvAllService.setAdapter(new CaringOutAdapter(itemList));
                    holder.mTvTitle.setText("出行服务");
                }
                if (caringNormalServiceExhibitionInfo.getData().getExhibitionName().equals("关怀展台_医疗服务")) {
                    if (mType == TYPE_HOME) {
                        holder.mLlMore.setVisibility(View.GONE);
                        itemList.clear();
                        for (int i = 0; i < exhibitionServiceBeans.size(); i++) {
                            itemList.add(exhibitionServiceBeans.get(i));
                        }
                    }
                    // Same restoration of the saved margins and background as in the two-column
                    // branch.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.mRvAllService.getLayoutParams();
                    params.setMargins(holder.mDefaultMargins[0], holder.mDefaultMargins[1], holder.mDefaultMargins[2], holder.mDefaultMargins[3]);
                    holder.mRvAllService.setLayoutParams(params);
                    holder.mRvAllService.setBackground(holder.mDefaultBackground);
                    holder.mRvAllService.removeItemDecoration(holder.mDecoration);
                    // Three columns, unlike the two-column grid in the first branch.
                    holder.mRvAllService.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), 3));
                    holder.mRvAllService.setAdapter(new CaringMedicalAdapter1(itemList));
                    holder.mTvTitle.setText("医疗服务");
                }
            }

            // The listener is attached whenever data is non-null, even when the row is hidden; a
            // click starts MainActivity from the binder's context.
            holder.mLlMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, MainActivity.class);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    static class CaringNormalServiceViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView mRvAllService;
        private TextView mTvTitle;
        private LinearLayout mLlMore;
        private LinearLayout mServiceCaring;
        private TextView tvMore;
        private ImageView mImageView;
        private RecyclerView.ItemDecoration mDecoration;
        private int[] mDefaultMargins;
        private Drawable mDefaultBackground;

        CaringNormalServiceViewHolder(View itemView) {
            super(itemView);
            mRvAllService = itemView.findViewById(R.id.rv_caring_item_service);
            // The cast requires the nested list's parent in the layout to be a LinearLayout; the
            // array stores left, top, right, bottom, the order setMargins takes in bind.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRvAllService.getLayoutParams();
            mDefaultMargins = new int[]{params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin};
            mDefaultBackground = mRvAllService.getBackground();
            // One divider instance per holder, so the remove and add calls in bind always refer to
            // the same object.
            mDecoration = new GeneralDecoration.Builder().color("#E9EAEB").paddingLeft(26).build();
            mTvTitle = itemView.findViewById(R.id.tv_service_title);
            mLlMore = itemView.findViewById(R.id.ll_more);
            // Starts as a two-column grid; every matching bind replaces the layout manager.
            mRvAllService.setLayoutManager(new GridLayoutManager(itemView.getContext(), 2));
            mServiceCaring = itemView.findViewById(R.id.service_caring);
            tvMore = itemView.findViewById(R.id.tv_more);
            mImageView = itemView.findViewById(R.id.view_exhibition_color);
        }
    }

    /**
     * Item type for this binder; binding reads only data, and cardInfo is carried along but not
     * used here.
     */
    public static class CaringNormalServiceExhibitionInfo {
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
}
