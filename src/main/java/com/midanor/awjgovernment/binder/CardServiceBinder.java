/*
 * Renders a section that holds a nested vertical list of card services taken from a CardListInfo.
 * Each holder sets up the inner RecyclerView's layout manager and divider once. Each bind attaches
 * a fresh CardServiceAdapter over the card bag list. When the data, the list or its entries are
 * missing, the adapter gets an empty list instead, so cards left from a recycled row disappear.
 */
package com.midanor.awjgovernment.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.awjgovernment.R;
import com.midanor.awjgovernment.adapter.CardServiceAdapter;
import com.midanor.dtdataengine.bean.CardListInfo;
import com.midanor.dtview.decoration.GeneralDecoration;

import java.util.ArrayList;

import me.drakeet.multitype.ItemViewBinder;

public class CardServiceBinder extends ItemViewBinder<CardListInfo, CardServiceBinder.CardServiceViewHolder> {

    @NonNull
    @Override
    protected CardServiceViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.card_service, parent, false);
        return new CardServiceViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull CardServiceViewHolder holder, @NonNull CardListInfo cardListInfo) {
        if (cardListInfo.getData() == null || cardListInfo.getData().getCardBagVOList() == null
                || cardListInfo.getData().getCardBagVOList().size() <= 0) {
            CardServiceAdapter adapter = new CardServiceAdapter(new ArrayList<>());
            holder.mRecyclerView.setAdapter(adapter);
        } else {
            CardServiceAdapter adapter = new CardServiceAdapter(cardListInfo.getData().getCardBagVOList());
            holder.mRecyclerView.setAdapter(adapter);
        }
    }

    static class CardServiceViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView mRecyclerView;

        CardServiceViewHolder(View itemView) {
            super(itemView);
            mRecyclerView = itemView.findViewById(R.id.rv_card_service);
            // The layout manager and decoration are added here, once per holder. addItemDecoration
            // appends to the view's decorations, so calling it on every bind would stack another
            // one with each rebind.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));
            mRecyclerView.addItemDecoration(new GeneralDecoration.Builder()
                    .drawLast(false)
                    .build());

        }
    }
}
