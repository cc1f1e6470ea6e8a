/*
 * Lists expired prizes with the same text as the other prize lists but with no click handling, so
 * rows lead nowhere. Each row has two parallel sets of views, the regular ones and those whose ids
 * end in _invisible, and onBindViewHolder writes identical text into both. The list is kept by
 * reference, and a null list shows no rows.
 */
package com.yx.dtbonus.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midanor.dtdataengine.bean.UserPrizeInfo;
import com.yx.dtbonus.R;

import java.util.List;

public class OutdatedPrizeItemAdapter extends RecyclerView.Adapter<OutdatedPrizeItemAdapter.ViewHolder> {
    private List<UserPrizeInfo.DataDTO.ListDTO> mList;
    private Context mContext;

    public OutdatedPrizeItemAdapter(List<UserPrizeInfo.DataDTO.ListDTO> list, Context context) {
        mList = list;
        mContext = context;
    }

    @NonNull
    @Override
    public OutdatedPrizeItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context and leaves attaching to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dtbonus_adapter_outdated_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OutdatedPrizeItemAdapter.ViewHolder holder, int position) {
        UserPrizeInfo.DataDTO.ListDTO dataDTO = mList.get(position);
        holder.tvTitle.setText(dataDTO.getPrizeName());
        // Produces "有效期：start~end"; null parts print as "null" through string concatenation.
        holder.tvTime.setText("有效期：" + dataDTO.getCashStartTime() + "~" + dataDTO.getCashEndTime());
        holder.tvLotteryTime.setText("中奖时间：" + dataDTO.getLotteryTime());

        // The second set receives exactly the same three strings as the first, so both keep the
        // same content whichever of them the layout shows.
        holder.tvTitleInvisible.setText(dataDTO.getPrizeName());
        holder.tvTimeInvisible.setText("有效期：" + dataDTO.getCashStartTime() + "~" + dataDTO.getCashEndTime());
        holder.tvLotteryTimeInvisible.setText("中奖时间：" + dataDTO.getLotteryTime());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Looks up both sets of views once per inflated row; the two containers are only found here
     * and are not touched during binding.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llItem;
        private TextView tvTitle;
        private TextView tvTime;
        private TextView tvLotteryTime;
        private LinearLayout llUp;
        private TextView tvTitleInvisible;
        private TextView tvTimeInvisible;
        private TextView tvLotteryTimeInvisible;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            llItem = itemView.findViewById(R.id.ll_item);
            tvTitle = itemView.findViewById(R.id.tv_prize_name);
            tvTime = itemView.findViewById(R.id.tv_prize_time);
            tvLotteryTime = itemView.findViewById(R.id.tv_lottery_time);
            llUp = itemView.findViewById(R.id.ll_up);
            tvTitleInvisible = itemView.findViewById(R.id.tv_prize_name_invisible);
            tvTimeInvisible = itemView.findViewById(R.id.tv_prize_time_invisible);
            tvLotteryTimeInvisible = itemView.findViewById(R.id.tv_lottery_time_invisible);
        }
    }
}
