/*
 * Lists the user's claimed prizes, each row showing the name, the validity range and the win time.
 * The list is held by reference and a null list counts as empty. Tapping a row starts
 * ClaimedPrizeDetailActivity with the row's prize code under the "prizeCode" key, using the
 * context passed to the constructor.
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
import com.yx.dtbonus.activity.ClaimedPrizeDetailActivity;

import java.util.List;

public class ClaimedPrizeItemAdapter extends RecyclerView.Adapter<ClaimedPrizeItemAdapter.ViewHolder> {
    private List<UserPrizeInfo.DataDTO.ListDTO> mList;
    private Context mContext;


    public ClaimedPrizeItemAdapter(List<UserPrizeInfo.DataDTO.ListDTO> list, Context context) {
        mList = list;
        mContext = context;
    }

    @NonNull
    @Override
    public ClaimedPrizeItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the parent's context so the row inherits the RecyclerView's theme; attachToRoot
        // stays false because the RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dtbonus_adapter_claimed_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ClaimedPrizeItemAdapter.ViewHolder holder, int position) {
        UserPrizeInfo.DataDTO.ListDTO dataDTO = mList.get(position);
        holder.tvTitle.setText(dataDTO.getPrizeName());
        // Start and end are joined around "~", so start A and end B show "有效期：A~B"; a null value
        // prints as "null".
        holder.tvTime.setText("有效期：" + dataDTO.getCashStartTime() + "~" + dataDTO.getCashEndTime());
        holder.tvLotteryTime.setText("中奖时间：" + dataDTO.getLotteryTime());

        // The listener goes on the whole row and is replaced on each bind, so a recycled row opens
        // its current item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ClaimedPrizeDetailActivity.class);
                Bundle bundle = new Bundle();
                // The code is passed unencrypted under the same key that the other list screens
                // use.
                bundle.putString("prizeCode", dataDTO.getPrizeCode());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null yields an empty list.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Finds its three text views once, when the row is inflated.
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
