/*
 * Binds work-record beans to rows that show the business type and a status label. The list is the
 * fragment's own mList object, so changes made there appear once the fragment calls
 * notifyDataSetChanged.
 */
package com.midanor.user.work;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midanor.dtdataengine.bean.WorkRecordInfo;
import com.midanor.user.R;

import java.util.List;

public class WorkRecordItemAdapter extends RecyclerView.Adapter<WorkRecordItemAdapter.ViewHolder> {

    private Context mContext;
    private List<WorkRecordInfo.DataBean> mList;

    public WorkRecordItemAdapter(List<WorkRecordInfo.DataBean> list, Context context) {
        mList = list;
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_adapter_item_work_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WorkRecordInfo.DataBean bean = mList.get(position);

        // Statuses 1 to 4 map to their own labels. 0, or any other value, keeps this default,
        // which is the same text as the first tab.
        String statusName = "全部";
        switch (bean.getStatus()) {
            case 1:
                statusName = "待收件";
                break;
            case 2:
                statusName = "待受理";
                break;
            case 3:
                statusName = "办理中";
                break;
            case 4:
                statusName = "已办结";
                break;
            default:
        }

        holder.tvRecordName.setText(bean.getBusinessType());

        holder.tvRecordStatus.setText(statusName);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Looks up the two TextViews once per inflated row, so rebinding a recycled row reuses them
     * without another findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvRecordName;
        private TextView tvRecordStatus;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvRecordName = itemView.findViewById(R.id.tv_record_name);
            tvRecordStatus = itemView.findViewById(R.id.tv_record_status);
        }
    }
}
