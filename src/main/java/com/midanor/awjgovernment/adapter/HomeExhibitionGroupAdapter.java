/*
 * Shows exhibition groups in a home list, each row with an image, a name and an intro. Taps on a
 * row are reported to an optional listener together with the row's current adapter position. The
 * caller registers the listener through setOnExhibitionClickListener and maps that position back
 * to its own data. A null data list shows no rows, and the list is held by reference, so the
 * caller's changes appear on the next bind.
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
import com.midanor.dtdataengine.bean.ServiceInfo;

import java.util.List;

public class HomeExhibitionGroupAdapter extends RecyclerView.Adapter<HomeExhibitionGroupAdapter.HomeExhibitionGroupViewHolder> {

	private Context mContext;
	private List<ServiceInfo.DataBean> mData;
	private OnExhibitionClickListener mOnExhibitionClickListener;

	public HomeExhibitionGroupAdapter(Context context, List<ServiceInfo.DataBean> data) {
		mContext = context;
		mData = data;
	}

	@NonNull
	@Override
	public HomeExhibitionGroupAdapter.HomeExhibitionGroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.home_exhibition_group_adapter, parent, false);
		HomeExhibitionGroupAdapter.HomeExhibitionGroupViewHolder holder = new HomeExhibitionGroupAdapter.HomeExhibitionGroupViewHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(@NonNull HomeExhibitionGroupViewHolder holder, final int position) {
		ServiceInfo.DataBean dataBean = mData.get(position);
		Glide.with(holder.itemView.getContext())
				.load(dataBean.getExhibitionImg())
				.into(holder.ivExhibitionImg);
		holder.tvExhibitionName.setText(dataBean.getExhibitionName());
		holder.tvExhibitionIntro.setText(dataBean.getExhibitionIntro());
		// Both the listener field and the position are read when the tap happens. A listener set
		// after binding still receives clicks, and the position reflects any move since the bind,
		// not the bound position.
		holder.llExhibition.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener registered, the tap is ignored.
				if (mOnExhibitionClickListener != null){
					// getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the row is no
					// longer part of the adapter, so a receiver that indexes the data must handle
					// that value.
					mOnExhibitionClickListener.onExhibitionClick(v,holder.getAdapterPosition());
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return mData == null ? 0 : mData.size();
	}

	class HomeExhibitionGroupViewHolder extends RecyclerView.ViewHolder {
		private ImageView ivExhibitionImg;
		private TextView tvExhibitionName;
		private TextView tvExhibitionIntro;
		private LinearLayout llExhibition;

		public HomeExhibitionGroupViewHolder(@NonNull View itemView) {
			super(itemView);
			llExhibition=itemView.findViewById(R.id.ll_exhibition);
			ivExhibitionImg = itemView.findViewById(R.id.iv_exhibition_img);
			tvExhibitionName = itemView.findViewById(R.id.tv_exhibition_name);
			tvExhibitionIntro = itemView.findViewById(R.id.tv_exhibition_info);
		}
	}

	/**
	 * Can be called at any time, including with null to stop reporting taps, because the field is
	 * only read when a tap happens.
	 */
	public void setOnExhibitionClickListener(OnExhibitionClickListener onExhibitionClickListener) {
		mOnExhibitionClickListener = onExhibitionClickListener;
	}

	/**
	 * Callback for row taps. The view is the tapped llExhibition layout, and the position is its
	 * adapter position at the moment of the tap.
	 */
	public interface OnExhibitionClickListener{
		void onExhibitionClick(View view,int position);
	}
}
