/*
 * Binds each service in the given list to a grid cell showing its name and icon. A tap stores the
 * service name in OpenUrlUtil's shared fields and then opens the service through OpenUrlUtil.
 */
package com.midanor.awjgovernment.adapter;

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
import com.midanor.awjgovernment.R;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtdataengine.bean.ServiceInfo;

import java.util.List;

/**
 * Grid of the services in one user-type group (personal or legal-person affairs). Tapping an
 * item opens that service.
 */
public class PersonExhibitionServiceAdapter extends RecyclerView.Adapter<PersonExhibitionServiceAdapter.ItemViewHolder> {

	private Context mContext;
	private List<ServiceInfo.DataBean.ExhibitionServiceBean> mData;

	public PersonExhibitionServiceAdapter(Context context, List<ServiceInfo.DataBean.ExhibitionServiceBean> data) {
		mContext = context;
		// Keeps the caller's list itself, not a copy, so later changes to it show once the adapter
		// is notified.
		mData = data;
	}

	@NonNull
	@Override
	public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// Inflated with the parent for layout params but not attached; RecyclerView attaches the
		// view itself.
		View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_exhibition_service, parent, false);
		return new ItemViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
		// The holder's adapter position is used rather than the position parameter.
		final ServiceInfo.DataBean.ExhibitionServiceBean serviceBean = mData.get(holder.getAdapterPosition());
		holder.tvService.setText(serviceBean.getServiceName());
		// Glide is tied to the adapter's context, so the load follows that context's lifecycle.
		Glide.with(mContext).load(serviceBean.getServiceImg()).into(holder.ivService);
		// A new listener is set on every bind, so a tap always refers to the item currently shown
		// in this holder.
		holder.llService.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Name and title are static fields shared by every caller. They are set right
				// before the start call, so the tap that runs last decides their values.
				OpenUrlUtil.mName = serviceBean.getServiceName();
				OpenUrlUtil.mTitle = serviceBean.getServiceName();
				OpenUrlUtil.startServiceInBoothGroupV1(mContext, serviceBean);
			}
		});
	}

	@Override
	public int getItemCount() {
		// A null service list counts as zero items.
		return mData == null ? 0 : mData.size();
	}

	/**
	 * Looks up the three views once per inflated cell, so binding does no findViewById.
	 */
	static class ItemViewHolder extends RecyclerView.ViewHolder {
		ImageView ivService;
		TextView tvService;
		LinearLayout llService;

		public ItemViewHolder(@NonNull View itemView) {
			super(itemView);
			llService = itemView.findViewById(R.id.ll_service);
			ivService = itemView.findViewById(R.id.iv_service);
			tvService = itemView.findViewById(R.id.tv_service);
		}
	}
}
