/*
 * Shows a grid of service apps, each with an icon, a name and a status tint, in one of two modes.
 * In normal mode a tap launches the service through OpenUrlUtil. In subscribe mode each tile shows
 * an added or add marker, found by matching its service id against the subscribe list, and a tap
 * on a tile that is not yet added goes to the OnSubscribeClickListener. The mode and the subscribe
 * list are set through setters and apply only on the next bind, so callers need to refresh the
 * adapter after changing them.
 */
package com.midanor.dtview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.midanor.dtbase.utils.ColorFilterUtil;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtdataengine.bean.ServiceAppInfo;
import com.midanor.dtdataengine.bean.SubscribeInfo;
import com.midanor.dtview.R;

import java.util.List;

public class AllAppH2PlusAdapter extends RecyclerView.Adapter<AllAppH2PlusAdapter.ViewHolder> {
    private List<ServiceAppInfo.ServiceAppInfoBean.ServiceAppBean> mData;
    private List<SubscribeInfo> mSubscribeInfoList;
    private Context mContext;
    /**
     * When true the adapter is in subscribe mode: tiles are grey, show markers, and report taps
     * instead of launching.
     */
    private boolean mIsShowSubscribe;
    private OnSubscribeClickListener mOnSubscribeClickListener;

    private RequestManager requestManager;

    public AllAppH2PlusAdapter(List<ServiceAppInfo.ServiceAppInfoBean.ServiceAppBean> data, Context context) {
        this.mData = data;
        this.mContext = context;
        requestManager = Glide.with(mContext);
    }

    public void setShowSubscribe(boolean isShowSubscribe) {
        this.mIsShowSubscribe = isShowSubscribe;
    }

    public void setSubscribeInfoList(List<SubscribeInfo> subscribeInfoList) {
        this.mSubscribeInfoList = subscribeInfoList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dtview_h1_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Computed at bind time and captured by the click handler, so a tile keeps this state
        // until it is bound again.
        final boolean isAdded = isAdded(mData.get(position));
        final ServiceAppInfo.ServiceAppInfoBean.ServiceAppBean info = mData.get(position);
        viewHolder.tvService.setText(info.getServiceName());
        ColorFilterUtil.setImageViewColorFilter(viewHolder.ivService, info.getStatus());
        requestManager.load(info.getImg()).into(viewHolder.ivService);
        // Built from the same row and set as the tile's tag, so the subscribe listener can read it
        // from the clicked view, which is rlService.
        final SubscribeInfo subscribeInfo = new SubscribeInfo();
        subscribeInfo.setImgUrl(mData.get(position).getImg());
        subscribeInfo.setName(mData.get(position).getServiceName());
        subscribeInfo.setServiceId(mData.get(position).getServiceId());
        viewHolder.rlService.setBackgroundResource(mIsShowSubscribe ? R.color.grey_f2 : R.color.white);
        if (mIsShowSubscribe) {
            viewHolder.ivOperate.setVisibility(View.VISIBLE);
            viewHolder.ivOperate.setImageResource(isAdded ? R.drawable.dtview_ic_added : R.drawable.dtview_ic_add);
        } else {
            // INVISIBLE rather than GONE keeps the marker's space, so a tile has the same layout
            // in both modes.
            viewHolder.ivOperate.setVisibility(View.INVISIBLE);
        }
        viewHolder.rlService.setTag(subscribeInfo);
        viewHolder.rlService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIsShowSubscribe) {
                    // Tapping a service that is already added does nothing.
                    if (isAdded) {
                        return;
                    }
                    if (mOnSubscribeClickListener != null) {
                        mOnSubscribeClickListener.onSubscribeClick(view);
                    }
                } else {
                    // These static fields are set just before the launch call and are shared by
                    // every caller of OpenUrlUtil.
                    OpenUrlUtil.mName = info.getServiceName();
                    OpenUrlUtil.mTitle = info.getServiceName();
                    OpenUrlUtil.startServiceInBoothGroupV2(mContext, info);
                }

            }
        });
    }

    /**
     * Linear scan of the subscribe list by service id that stops at the first match; a null list
     * counts as nothing added. For example, with subscribed ids 3 and 7, a row with id 7 returns
     * true after two checks.
     */
    private boolean isAdded(ServiceAppInfo.ServiceAppInfoBean.ServiceAppBean bean) {
        boolean isAdded = false;
        if (mSubscribeInfoList == null) {
            return isAdded;
        }
        int length = mSubscribeInfoList.size();
        for (int i = 0; i < length; i++) {
            if (mSubscribeInfoList.get(i).getServiceId() == bean.getServiceId()) {
                isAdded = true;
                break;
            }
        }
        return isAdded;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivOperate;
        ImageView ivService;
        TextView tvService;
        RelativeLayout rlService;

        public ViewHolder(View itemView) {
            super(itemView);
            ivOperate = itemView.findViewById(R.id.iv_operate);
            ivService = itemView.findViewById(R.id.iv_icon);
            tvService = itemView.findViewById(R.id.tv_intro);
            rlService = itemView.findViewById(R.id.item);

        }
    }

    public void setOnSubscribeClickListener(OnSubscribeClickListener listener) {
        this.mOnSubscribeClickListener = listener;
    }

    public interface OnSubscribeClickListener {
        void onSubscribeClick(View view);
    }
}
