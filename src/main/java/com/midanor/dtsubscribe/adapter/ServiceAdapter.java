/*
 * Binds a list of exhibition services into grid cells that show a name, an image and an optional
 * corner badge. In subscribe mode, each cell shows an add or added marker instead of the badge.
 * Callers set the subscribe flag and the current subscription list, and isAdded checks each item
 * against that list by service id. A click either hands a service that is not yet added to the
 * subscribe listener, or opens the service after clearing a flashing badge. For guests the badge
 * is cleared through a local preference; for logged-in users it is cleared through a remote call,
 * which also blanks the tag in memory and in the cached JSON of the whole service data.
 */
package com.midanor.dtsubscribe.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.midanor.dtbase.utils.ColorFilterUtil;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtdataengine.bean.SubscribeInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.local.entity.CacheData;
import com.midanor.dtdataengine.local.greendao.CacheDataDao;
import com.midanor.dtsubscribe.R;
import com.google.gson.Gson;

import java.util.List;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ServiceViewHolder> {

    /**
     * Backing list, indexed directly by adapter position; its items are changed in place when a
     * badge is cleared remotely.
     */
    private List<ServiceInfo.DataBean.ExhibitionServiceBean> mData;
    /**
     * When true, cells show the add marker, badges are hidden and clicks go to the subscribe
     * listener instead of opening the service.
     */
    private boolean mIsShowSubscribe;
    /**
     * Services already subscribed; while null, no item counts as added.
     */
    private List<SubscribeInfo> mSubscribeInfoList;
    private RequestManager mRequestManager;
    private Context mContext;
    /**
     * Index of this adapter's group inside the cached ServiceInfo data list, used to find the same
     * item again when rewriting the cache.
     */
    private int mServicePosition;

    public ServiceAdapter(List<ServiceInfo.DataBean.ExhibitionServiceBean> data, Context context, int servicePosition) {
        mData = data;
        mContext = context;
        mServicePosition = servicePosition;
        // One Glide request manager bound to the context is reused for every main service image.
        mRequestManager = Glide.with(mContext);
    }

    /**
     * Neither this setter nor the list setter below notifies the adapter, so visible cells change
     * only when they are rebound.
     */
    public void setShowSubscribe(boolean showSubscribe) {
        mIsShowSubscribe = showSubscribe;
    }

    public void setSubscribeInfoList(List<SubscribeInfo> subscribeInfoList) {
        mSubscribeInfoList = subscribeInfoList;
    }

    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ServiceViewHolder(LayoutInflater.from(mContext).inflate(R.layout.dtsubscribe_item_service,
                parent, false));
    }

    @Override
    public void onBindViewHolder(final ServiceViewHolder holder, final int position) {
        // Subscription state is worked out once per bind and captured by the click listener, so a
        // click acts on the state at bind time.
        final boolean isAdded = isAdded(mData.get(position));
        final ServiceInfo.DataBean.ExhibitionServiceBean info = mData.get(position);
        holder.tvService.setText(info.getServiceName());
        // The extra image is preferred, and the plain service image is used when it is null or
        // empty; the chosen URL also goes into the click tag.
        String url = info.getServiceExtraImg();
        if (TextUtils.isEmpty(url)) {
            url = info.getServiceImg();
        }
        ColorFilterUtil.setImageViewColorFilter(holder.ivService, info.getStatus());
        mRequestManager.load(url).into(holder.ivService);
        // Guest dismissal flag, keyed by the same id and tag version expression that the click
        // handler writes; when no key is stored it defaults to showing the badge.
        boolean show = SharedPreferencesUtil.getBoolean(info.getId() + info.getTagVersion(), true);
        //角标管理(状态不为4，且不处于订阅模式)
        if (info.getStatus() != 4 && !mIsShowSubscribe) {
            // Guests see the badge only if they have not dismissed it locally; logged-in users see
            // it whenever a tag image exists, because their dismissal blanks the tag image itself.
            if (!Tools.isLogin()) {
                if (show && !Tools.isEmpty(info.getTagImg())) {
                    holder.ivTag.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(info.getTagImg()).into(holder.ivTag);
                } else {
                    holder.ivTag.setVisibility(View.GONE);
                }
            } else {
                if (!Tools.isEmpty(info.getTagImg())) {
                    holder.ivTag.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(info.getTagImg()).into(holder.ivTag);
                } else {
                    holder.ivTag.setVisibility(View.GONE);
                }
            }
        } else {
            holder.ivTag.setVisibility(View.GONE);
        }
        // A new SubscribeInfo is built on each bind and set as the view tag, so the subscribe
        // listener can read the name, image and service id from the clicked view.
        SubscribeInfo subscribeInfo = new SubscribeInfo();
        subscribeInfo.setImgUrl(url);
        subscribeInfo.setName(mData.get(position).getServiceName());
        subscribeInfo.setServiceId(mData.get(position).getServiceId());
        holder.clService.setBackgroundColor(Color.WHITE);
        if (mIsShowSubscribe) {
            holder.ivOperate.setVisibility(View.VISIBLE);
            holder.ivOperate.setImageResource(isAdded ? R.drawable.dtsubscribe_ic_added : R.drawable.dtsubscribe_ic_add);
        } else {
            // INVISIBLE rather than GONE keeps the marker's space, so the cell layout is the same
            // in both modes.
            holder.ivOperate.setVisibility(View.INVISIBLE);
        }
        holder.clService.setTag(subscribeInfo);
        holder.clService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsShowSubscribe) {
                    // Services that are already added ignore clicks in subscribe mode.
                    if (!isAdded && mOnSubscribeClickListener != null) {
                        mOnSubscribeClickListener.onSubscribeClick(v);
                    }
                } else {
                    //点击隐藏角标
                    if (!Tools.isEmpty(info.getTagImg()) && 1 == info.getIsFlash()) {
                        // Only flashing badges are dismissed, and the view hides at once, before
                        // any remote result arrives.
                        holder.ivTag.setVisibility(View.GONE);
                        if (!Tools.isLogin()) {
                            SharedPreferencesUtil.putBoolean(info.getId() + info.getTagVersion(), false);
                        } else {
                            refreshTag(info.getId() + "", position);
                        }
                    }
                    // The service name is put into OpenUrlUtil's static fields before the service
                    // is opened.
                    OpenUrlUtil.mName = info.getServiceName();
                    OpenUrlUtil.mTitle = info.getServiceName();
                    OpenUrlUtil.startServiceInBoothGroupV1(mContext, info);
                }
            }
        });
    }

    /**
     * Sends the stored access token (empty if there is none) with the tag id; on success it blanks
     * the item's tag image and mirrors that change into the cache, while on failure the data is
     * left unchanged.
     */
    private void refreshTag(String tagId, final int position) {
        String token = SharedPreferencesUtil.getString("access_token", "");
        DataRepository.sRemoteBusinessDataRepository.refreshTag(new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo tagInfo) {
                // The position was captured at bind time, and the list item at that index is the
                // one changed.
                mData.get(position).setTagImg("");
                refreshCacheData("allSubscribeData", mServicePosition, position);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
            }
        }, token, tagId, 1);
    }

    /**
     * Returns the single cache row whose id equals the key, or null when there is none.
     */
    private CacheData getCacheData(String key) {
        return DataRepository.sDaoSession.getCacheDataDao()
                .queryBuilder().where(CacheDataDao.Properties.Id.eq(key)).build().unique();
    }

    /**
     * Parses the cached JSON as ServiceInfo, blanks the tag image at
     * data[servicePosition].exhibitionService[position], and writes the JSON back under the same
     * id; nothing happens when no row or no data is stored.
     */
    private void refreshCacheData(String id, int servicePosition, int position) {
        CacheData cacheData = getCacheData(id);
        if (cacheData != null && cacheData.getData() != null) {
            ServiceInfo serviceInfo = new Gson().fromJson(cacheData.getData(), ServiceInfo.class);
            serviceInfo.getData().get(servicePosition).getExhibitionService().get(position).setTagImg("");
            setCacheData(id, new Gson().toJson(serviceInfo));
        }
    }

    private void setCacheData(String id, String data) {
        CacheData cacheData = new CacheData(id, data);
        // insertOrReplace overwrites any existing row that has the same id.
        DataRepository.sDaoSession.insertOrReplace(cacheData);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Linear scan of the subscription list that stops at the first matching service id.
     */
    private boolean isAdded(ServiceInfo.DataBean.ExhibitionServiceBean ExhibitionServiceBean) {
        if (mSubscribeInfoList == null) {
            return false;
        }
        boolean isAdded = false;
        for (int i = 0; i < mSubscribeInfoList.size(); i++) {
            if (mSubscribeInfoList.get(i).getServiceId() == ExhibitionServiceBean.getServiceId()) {
                isAdded = true;
                break;
            }
        }
        return isAdded;
    }

    static class ServiceViewHolder extends RecyclerView.ViewHolder {

        ImageView ivService;
        ImageView ivOperate;
        TextView tvService;
        ImageView ivTag;
        FrameLayout clService;

        ServiceViewHolder(View view) {
            super(view);
            ivOperate = (ImageView) view.findViewById(R.id.iv_operate);
            ivService = (ImageView) view.findViewById(R.id.iv_service);
            tvService = (TextView) view.findViewById(R.id.tv_name);
            ivTag = (ImageView) view.findViewById(R.id.iv_tag);
            clService = (FrameLayout) view.findViewById(R.id.item);
        }
    }

    /**
     * Gets clicks on cells not yet added while in subscribe mode; it may be null.
     */
    private OnSubscribeClickListener mOnSubscribeClickListener;

    public void setOnSubscribeClickListener(OnSubscribeClickListener onSubscribeClickListener) {
        mOnSubscribeClickListener = onSubscribeClickListener;
    }

    public interface OnSubscribeClickListener {
        void onSubscribeClick(View view);
    }
}
