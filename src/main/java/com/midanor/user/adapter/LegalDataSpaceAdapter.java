/*
 * Lists company records as cards, one per LegalCompanyInfo.DataDTO, filling six text views.
 * Tapping a card serializes that record to JSON with Gson and opens LegalDataSpaceDetailActivity
 * with it in the "detail" extra.
 */
package com.midanor.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midanor.dtdataengine.bean.LegalCompanyInfo;
import com.midanor.user.LegalDataSpaceDetailActivity;
import com.midanor.user.R;
import com.google.gson.Gson;

import java.util.List;

public class LegalDataSpaceAdapter extends RecyclerView.Adapter<LegalDataSpaceAdapter.ViewHolder> {
    private Context mContext;
    private List<LegalCompanyInfo.DataDTO> mData;

    public LegalDataSpaceAdapter(Context context, List<LegalCompanyInfo.DataDTO> mData) {
        mContext = context;
        this.mData = mData;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.user_adapter_legal_data_space, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Captured by the click listener below, so each tap refers to the record bound at that
        // position.
        LegalCompanyInfo.DataDTO companyInfo = mData.get(i);
        viewHolder.mTvCompanyName.setText(companyInfo.getCorpName());
        viewHolder.mTvAddress.setText(companyInfo.getAddr());
        viewHolder.mTvLegalName.setText(companyInfo.getOperManName());
        viewHolder.mTvLegalTime.setText(companyInfo.getCheckDate());
        viewHolder.mTvMoney.setText(companyInfo.getRegCaPi());
        viewHolder.mTvStatus.setText(companyInfo.getCorptatuscn());

        // A new listener is set on every bind, so a recycled card never keeps the previous
        // record's tap target.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, LegalDataSpaceDetailActivity.class);
                // The detail screen receives a JSON string and must parse it back into a DataDTO.
                intent.putExtra("detail", new Gson().toJson(companyInfo));
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvCompanyName;
        private TextView mTvAddress;
        private TextView mTvLegalName;
        private TextView mTvLegalTime;
        private TextView mTvMoney;
        private TextView mTvStatus;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mTvCompanyName = itemView.findViewById(R.id.tv_company_name);
            mTvAddress = itemView.findViewById(R.id.tv_company_address);
            mTvLegalName = itemView.findViewById(R.id.tv_legal_name);
            mTvLegalTime = itemView.findViewById(R.id.tv_time);
            mTvMoney = itemView.findViewById(R.id.tv_money);
            mTvStatus = itemView.findViewById(R.id.tv_status);
        }
    }
}
