/*
 * Binds one exhibition service entry into a row: its name, its intro text, and an image loaded
 * through the caller's Glide RequestManager. The image is tinted by ColorFilterUtil according to
 * the item's status. Tapping the row hands the whole bean to OpenUrlUtil, using the context
 * captured when a row was inflated. UserBoothViewBinder registers this class as the binder for the
 * rows of its nested list.
 */
package com.midanor.user.binder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.midanor.dtbase.utils.ColorFilterUtil;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.user.R;

import me.drakeet.multitype.ItemViewBinder;

public class UserBoothItemViewBinder
        extends ItemViewBinder<ServiceInfo.DataBean.ExhibitionServiceBean,
            UserBoothItemViewBinder.UserBoothViewHolder> {

    /**
     * Taken from the most recently inflated row and shared by every row's click handler.
     * onCreateViewHolder therefore runs before any click can use it.
     */
    private Context mContext;
    /**
     * Supplied by the caller, so every image load in these rows goes through the same
     * RequestManager.
     */
    private RequestManager mRequestManager;

    public UserBoothItemViewBinder(RequestManager requestManager) {
        mRequestManager = requestManager;
    }

    @Override
    @NonNull
    protected UserBoothViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
        @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.user_activity_user_item, parent, false);
        mContext = view.getContext();
        return new UserBoothViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull UserBoothViewHolder holder,
        @NonNull ServiceInfo.DataBean.ExhibitionServiceBean item) {
        holder.mTvName.setText(item.getServiceName());
        holder.mTvTip.setText(item.getIntro());

        // The status-based colour filter is set on the ImageView before the image is loaded into
        // it.
        ColorFilterUtil.setImageViewColorFilter(holder.mIvService, item.getStatus());
        mRequestManager
                .load(item.getServiceImg())
                .into(holder.mIvService);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the full bean, not only a URL, so the opener can read any of its fields.
                OpenUrlUtil.startServiceInBoothGroupV1(mContext, item);
            }
        });
    }

    static class UserBoothViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvTip;
        private TextView mTvName;
        private ImageView mIvService;

        UserBoothViewHolder(View itemView) {
            super(itemView);
            mTvTip = (TextView) itemView.findViewById(R.id.tv_tip);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mIvService = (ImageView) itemView.findViewById(R.id.iv_service);
        }
    }
}
