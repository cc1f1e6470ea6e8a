/*
 * Lists verified prizes in a RecyclerView, one row each with name, code and verification time. The
 * constructor keeps the caller's list reference, and getItemCount treats null as empty. Tapping a
 * row opens VerificationDetailActivity with that row's plaintext prize code in the "prizeCode"
 * extra, and that screen encrypts the code before asking for the record. ViewHolder looks up each
 * row's views once, so binding only sets text and the listener.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midanor.dtdataengine.bean.SellerLotteryList;
import com.yx.dtbonus.R;
import com.yx.dtbonus.activity.VerificationDetailActivity;

import java.util.List;

public class ClaimedPrizeAdapter extends RecyclerView.Adapter<ClaimedPrizeAdapter.ViewHolder> {
    private List<SellerLotteryList.DataDTO.Item> mList;
    private Context mContext;

    public ClaimedPrizeAdapter(Context context, List<SellerLotteryList.DataDTO.Item> list) {
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public ClaimedPrizeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's stored context rather than the parent's, and attachToRoot is
        // false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dtbonus_adapter_claimed_prize, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ClaimedPrizeAdapter.ViewHolder holder, int position) {
        // The position comes from the RecyclerView and is always below getItemCount, so it indexes
        // the list directly.
        SellerLotteryList.DataDTO.Item item = mList.get(position);
        holder.tvPrizeName.setText(item.getPrizeName());
        holder.tvPrizeCode.setText(item.getPrizeCode());
        holder.tvPrizeClaimedTime.setText(item.getVerifyTime());
        // A new listener is set on every bind, so a recycled holder opens the item now shown in it
        // and never the one it held before.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VerificationDetailActivity.class);
                Bundle bundle = new Bundle();
                // The key must match the one VerificationDetailActivity reads.
                bundle.putString("prizeCode", item.getPrizeCode());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows nothing instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llItem;
        TextView tvPrizeName;
        TextView tvPrizeCode;
        TextView tvPrizeClaimedTime;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            llItem = itemView.findViewById(R.id.ll_item);
            tvPrizeName = itemView.findViewById(R.id.tv_prize_name);
            tvPrizeCode = itemView.findViewById(R.id.tv_prize_code);
            tvPrizeClaimedTime = itemView.findViewById(R.id.tv_prize_claimed_date);
        }
    }
}
