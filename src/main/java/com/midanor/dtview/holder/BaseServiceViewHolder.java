/*
 * Base holder for service rows. It keeps the item view's context, and on a service click it
 * records the service name in OpenUrlUtil's static mName before asking OpenUrlUtil to start that
 * service with the bean.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtdataengine.bean.ServiceInfo;

public class BaseServiceViewHolder extends RecyclerView.ViewHolder {

    protected Context mContext;

    public BaseServiceViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
    }

    public void onServiceClick(final ServiceInfo.DataBean.ExhibitionServiceBean bean) {
        OpenUrlUtil.mName = bean.getServiceName();
        OpenUrlUtil.startServiceInBoothGroupV1(mContext, bean);
    }
}
