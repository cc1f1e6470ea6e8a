/*
 * Renders the single "add card" tile of a multi-type list and opens the card manager screen when
 * the tile is tapped. The parent's context is captured when the holder is created, and the click
 * handler reuses it to start the activity.
 */
package com.midanor.awjgovernment.binder;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.awjgovernment.R;
import com.midanor.awjgovernment.activity.CardManagerActivity;

import me.drakeet.multitype.ItemViewBinder;

public class CardAddBinder extends ItemViewBinder<Object, CardAddBinder.CardAddViewHolder> {

    /**
     * Set in onCreateViewHolder and read only by turnToCardManager, so a tap can only reach it
     * after a holder has been created.
     */
    private Context context;

    @NonNull
    @Override
    protected CardAddViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        context = parent.getContext();
        View root = inflater.inflate(R.layout.item_card2_add, parent, false);
        return new CardAddViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull CardAddViewHolder holder, @NonNull Object o) {
        holder.itemView.setOnClickListener(v -> {
            turnToCardManager();
        });
    }

    class CardAddViewHolder extends RecyclerView.ViewHolder {

        CardAddViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    private void turnToCardManager() {
        Intent intent = new Intent(context, CardManagerActivity.class);
        context.startActivity(intent);
    }
}
