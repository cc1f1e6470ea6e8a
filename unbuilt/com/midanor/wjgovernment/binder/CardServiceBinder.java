/*
 * A multitype binder that renders one CardListInfo item as a vertical nested RecyclerView of
 * card-bag entries, filled by CardServiceAdapter. The holder sets up its layout manager and item
 * decoration once, when it is created. Each bind then installs a fresh adapter built from the
 * item's card-bag list. If that list is missing or empty, the adapter gets an empty list instead.
 */
package com.midanor.wjgovernment.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtdataengine.bean.CardListInfo;
import com.midanor.dtview.decoration.GeneralDecoration;
import com.midanor.wjgovernment.R;
import com.midanor.wjgovernment.adapter.CardServiceAdapter;

import java.util.ArrayList;

import me.drakeet.multitype.ItemViewBinder;

public class CardServiceBinder extends ItemViewBinder<CardListInfo, CardServiceBinder.CardServiceViewHolder> {

    @NonNull
    @Override
    protected CardServiceViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                       @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.card_service, parent, false);
        return new CardServiceViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull CardServiceViewHolder holder, @NonNull CardListInfo item) {

        // A null data object, a null list or a list of size 0 all take the else branch. The empty
        // adapter also replaces any rows a recycled holder still shows from an earlier card.
        if (item.getData() != null && item.getData().getCardBagVOList() != null && item.getData().getCardBagVOList().size() > 0) {
            CardServiceAdapter adapter = new CardServiceAdapter(item.getData().getCardBagVOList());
            holder.mRecyclerView.setAdapter(adapter);
        } else {
            CardServiceAdapter adapter = new CardServiceAdapter(new ArrayList<>());
            holder.mRecyclerView.setAdapter(adapter);
        }
    }

    static class CardServiceViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView mRecyclerView;

        CardServiceViewHolder(View itemView) {
            super(itemView);
            // Layout manager and decoration are added once here rather than in bind, so repeated
            // binds do not stack extra decorations on the same RecyclerView.
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.rv_card_service);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(),
                    LinearLayoutManager.VERTICAL, false));
            mRecyclerView.addItemDecoration(new GeneralDecoration.Builder().drawLast(false).build());
        }
    }
}
