/*
 * Lists exhibition groups, with one row per group made of a title and a nested three-column grid
 * of that group's services, which ExhibitionServiceAdapter renders. The last row's height is set
 * to the measured height of the parent RecyclerView, and every other row wraps its content. The
 * parent is stored in onCreateViewHolder and its height is read on each bind, so the last row gets
 * a non-zero height only once the parent has been measured.
 */
package com.midanor.awjgovernment.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midanor.awjgovernment.R;
import com.midanor.dtdataengine.bean.ServiceInfo;

import java.util.List;

public class ExhibitionAllServiceAdapter extends RecyclerView.Adapter<ExhibitionAllServiceAdapter.ViewHolder> {
	/**
	 * One LayoutParams instance is given to every row, and onBindViewHolder overwrites its height
	 * on each bind.
	 */
	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);
	private Context mContext;
	private List<ServiceInfo.DataBean> mData;
	private ExhibitionServiceAdapter mExhibitionServiceAdapter;
	/**
	 * The last height read from the parent. It stays 0 until a parent is known, and it keeps its
	 * previous value when the parent is null.
	 */
	private int height;
	private ViewGroup mParent;

	public ExhibitionAllServiceAdapter(Context context, List<ServiceInfo.DataBean> data) {
		mContext = context;
		mData = data;
	}


	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_all_exhibition_service, parent, false);
		mParent = parent;
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
		ServiceInfo.DataBean data = mData.get(holder.getAdapterPosition());

		holder.tvServiceGroupName.setText(data.getExhibitionName());
		// A new inner adapter and grid manager are created on every bind, so a recycled row always
		// shows the services of the group now bound to it.
		mExhibitionServiceAdapter = new ExhibitionServiceAdapter(mContext, data.getExhibitionService());
		holder.rvService.setLayoutManager(new GridLayoutManager(mContext, 3));
		holder.rvService.setAdapter(mExhibitionServiceAdapter);

		if (mParent != null) {
			height = mParent.getMeasuredHeight();
		}

		// With 4 groups, only adapter position 3 matches size minus 1 and takes the parent height,
		// for example 1200 px if the list measured 1200 px. Positions 0 to 2 use WRAP_CONTENT.
		if (holder.getAdapterPosition() == mData.size() - 1) {
			lp.height = height;
		} else {
			lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		}

		holder.itemView.setLayoutParams(lp);
	}

	@Override
	public int getItemCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		TextView tvServiceGroupName;
		RecyclerView rvService;

		public ViewHolder(@NonNull View itemView) {
			super(itemView);
			tvServiceGroupName = itemView.findViewById(R.id.tv_service_group_name);
			rvService = itemView.findViewById(R.id.rv_services);
		}
	}
}
