/*
 * Lists the user's unclaimed prizes with name, validity range and win time. The caller's list is
 * stored as given and a null list shows nothing. A tap on any row starts
 * UnclaimedPrizeDetailActivity and passes that row's prize code under "prizeCode", so the detail
 * screen knows which prize to load.
 */
package com.yx.dtbonus.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midanor.dtdataengine.bean.UserPrizeInfo;
import com.yx.dtbonus.R;
import com.yx.dtbonus.activity.UnclaimedPrizeDetailActivity;

import java.util.List;

public class PrizeItemAdapter extends RecyclerView.Adapter<PrizeItemAdapter.ViewHolder> {

    private List<UserPrizeInfo.DataDTO.ListDTO> mList;
    private Context mContext;

    public PrizeItemAdapter(List<UserPrizeInfo.DataDTO.ListDTO> list, Context context) {
        mList = list;
        mContext = context;
    }

    @NonNull
    @Override
    public PrizeItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row; the parent's context gives
        // it the list's theme.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dtbonus_adapter_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PrizeItemAdapter.ViewHolder holder, int position) {
        UserPrizeInfo.DataDTO.ListDTO dataDTO = mList.get(position);
        holder.tvTitle.setText(dataDTO.getPrizeName());
        // Builds "有效期：A~B" from start A and end B; a null getter value appears as "null".
        holder.tvTime.setText("有效期：" + dataDTO.getCashStartTime() + "~" + dataDTO.getCashEndTime());
        holder.tvLotteryTime.setText("中奖时间：" + dataDTO.getLotteryTime());

        // Set on itemView so the whole row is clickable; the listener is replaced on each bind, so
        // recycled holders open their current item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, UnclaimedPrizeDetailActivity.class);
                Bundle bundle = new Bundle();
                // Sends the plaintext code; the key must match what the detail screen reads.
                bundle.putString("prizeCode",dataDTO.getPrizeCode());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Null means no rows.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Caches the three text views per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvTime;
        private TextView tvLotteryTime;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_prize_name);
            tvTime = itemView.findViewById(R.id.tv_prize_time);
            tvLotteryTime = itemView.findViewById(R.id.tv_lottery_time);
        }
    }
}
