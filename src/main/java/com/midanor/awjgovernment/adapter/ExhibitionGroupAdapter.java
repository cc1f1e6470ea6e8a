/*
 * Feeds a ListView of exhibition group names and highlights at most one row as selected. The
 * selected row gets a white background, 16 sp dark text and a visible check mark. Every other row
 * gets the color_f7 background, 14 sp grey text and no check mark. Row views are recycled, with
 * their child views cached in a holder stored as the view's tag.
 */
package com.midanor.awjgovernment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.awjgovernment.R;
import com.midanor.dtdataengine.bean.ServiceInfo;

import java.util.List;

public class ExhibitionGroupAdapter extends BaseAdapter {

	private Context mContext;
	private List<ServiceInfo.DataBean> mData;
	/**
	 * -1 means no row is highlighted, because list positions start at 0.
	 */
	private int selectedPosition = -1;// 选中的位置

	public ExhibitionGroupAdapter(Context context, List<ServiceInfo.DataBean> data) {
		mContext = context;
		mData = data;
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A new view is inflated and its holder is stored as the tag. A recycled view is read back
		// through that tag, so every convertView passed in must have come from this method.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_exhibition_group, null);
			viewHolder.mTvExhibitionName = convertView.findViewById(R.id.tv_exhibition_name);
			viewHolder.mIvChecked = convertView.findViewById(R.id.iv_checked);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Both branches set every styled property, because a recycled view still carries the
		// styling of the row it showed before.
		if (selectedPosition == position) {
			convertView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			viewHolder.mTvExhibitionName.setTextColor(mContext.getResources().getColor(R.color.color_1D2F48));
			viewHolder.mTvExhibitionName.setTextSize(16);
			viewHolder.mIvChecked.setVisibility(View.VISIBLE);
		} else {
			convertView.setBackgroundColor(mContext.getResources().getColor(R.color.color_f7));
			viewHolder.mTvExhibitionName.setTextColor(mContext.getResources().getColor(R.color.grey_818B99));
			viewHolder.mTvExhibitionName.setTextSize(14);
			viewHolder.mIvChecked.setVisibility(View.GONE);
		}

		viewHolder.mTvExhibitionName.setText(mData.get(position).getExhibitionName());
		return convertView;
	}

	/**
	 * Only stores the index. The list shows the new highlight once it redraws its rows, for
	 * example after notifyDataSetChanged, and passing -1 clears the highlight.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	class ViewHolder {
		TextView mTvExhibitionName;
		ImageView mIvChecked;
	}
}
