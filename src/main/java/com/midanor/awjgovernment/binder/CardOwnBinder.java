/*
 * Binds one card service, supplied as a string map, into a row. The keys read are bgColor for the
 * row background and icon, cardName, describes, department and userOwn for the child views.
 * Tapping the row passes the context and the whole map to CardManager.openCard, so any extra keys
 * in the map reach that call unchanged.
 */
package com.midanor.awjgovernment.binder;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.awjgovernment.R;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtcard.CardManager;

import java.util.Map;

import me.drakeet.multitype.ItemViewBinder;

public class CardOwnBinder extends ItemViewBinder<Map<String, String>, CardOwnBinder.CardOwnViewHolder> {

    @NonNull
    @Override
    protected CardOwnViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_card2, parent, false);
        return new CardOwnViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull CardOwnViewHolder holder, @NonNull Map<String, String> map) {
        holder.setData(map);
    }

    static class CardOwnViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvLogo;
        private TextView mTvServiceName;
        private Button mBtBind;
        private TextView mTvIntro;
        private TextView mTvDepartment;

        CardOwnViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvLogo = itemView.findViewById(R.id.iv_service_logo);
            mTvServiceName = itemView.findViewById(R.id.tv_service_name);
            mBtBind = itemView.findViewById(R.id.bt_bind);
            mTvIntro = itemView.findViewById(R.id.tv_service_intro);
            mTvDepartment = itemView.findViewById(R.id.tv_service_department);
        }

        public void setData(Map<String, String> map) {
            // The background is cast to GradientDrawable, so the item layout's background must be
            // one. mutate keeps the colour change from reaching other views that share the same
            // drawable state.
            GradientDrawable drawable = (GradientDrawable) itemView.getBackground();
            try {
                // A colour string that Color.parseColor cannot read throws before setColor runs.
                // The exception is caught and printed, and the background keeps its previous
                // colour.
                if (!Tools.isEmpty(map.get("bgColor"))) {
                    ((GradientDrawable) drawable.mutate()).setColor(Color.parseColor(map.get("bgColor")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Glide.with(itemView.getContext()).load(map.get("icon")).into(mIvLogo);
            mTvServiceName.setText(map.get("cardName"));
            mTvIntro.setText(map.get("describes"));

            // An empty department hides its view instead of leaving a blank line in the row.
            if (!Tools.isEmpty(map.get("department"))) {
                mTvDepartment.setVisibility(View.VISIBLE);
                mTvDepartment.setText(map.get("department"));
            } else {
                mTvDepartment.setVisibility(View.GONE);
            }

            // userOwn "0" labels the button as bound and any other number labels it as unbound. An
            // empty value leaves the button text as it was, and a non-numeric value makes
            // Integer.valueOf throw.
            if (!Tools.isEmpty(map.get("userOwn"))) {
                if (Integer.valueOf(map.get("userOwn")) == 0) {
                    mBtBind.setText("已绑定");

                } else {
                    mBtBind.setText("未绑定");
                }
            }
            itemView.setOnClickListener(v -> {
                CardManager.openCard(itemView.getContext(), map);
            });
        }
    }
}
