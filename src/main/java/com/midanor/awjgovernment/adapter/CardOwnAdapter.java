/*
 * Displays a list of string maps as coloured cards, with the title from "cardName" and the
 * background from "bgColor". An edit flag switches every row between two modes. With it on, a
 * delete icon shows and a tap passes the row's map to the ICardOwnAdapter callback. With it off, a
 * tap opens the card through CardManager. The list is kept by reference and changed in place by
 * addUserOwn, removeUserOwn and itemMove, so setUserOwnList must be called before any of them.
 */
package com.midanor.awjgovernment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midanor.awjgovernment.R;
import com.midanor.dtcard.CardManager;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CardOwnAdapter extends RecyclerView.Adapter<CardOwnAdapter.CardOwnViewHolder> {
    private List<Map<String, String>> userOwnList;
    private boolean editStatus;
    private ICardOwnAdapter iCardOwnAdapter;
    /**
     * Captured in onCreateViewHolder and used by the open-card click listener; it is null until
     * the first holder is created.
     */
    private Context context;

    public CardOwnAdapter(ICardOwnAdapter iCardOwnAdapter) {
        this.iCardOwnAdapter = iCardOwnAdapter;
    }

    /**
     * Notifying the whole data set makes every bound row re-evaluate the edit icon and swap its
     * click listener.
     */
    public void setEditStatus(boolean editStatus) {
        this.editStatus = editStatus;
        notifyDataSetChanged();
    }

    public boolean isEditStatus() {
        return editStatus;
    }

    public void setUserOwnList(List<Map<String, String>> userOwnList) {
        this.userOwnList = userOwnList;
        notifyDataSetChanged();
    }

    public List<Map<String, String>> getUserOwnList() {
        return userOwnList;
    }

    public void addUserOwn(Map<String, String> userOwn) {
        userOwnList.add(userOwn);
        notifyDataSetChanged();
    }

    public void removeUserOwn(Map<String, String> userOwn) {
        // List.remove(Object) drops only the first element equal to the map, so a duplicate entry
        // stays in the list.
        userOwnList.remove(userOwn);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CardOwnViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_card, viewGroup, false);
        return new CardOwnViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final CardOwnViewHolder cardOwnViewHolder, final int i) {

        cardOwnViewHolder.ivEdit.setVisibility(editStatus ? View.VISIBLE : View.GONE);
        cardOwnViewHolder.tvName.setText(userOwnList.get(i).get("cardName"));
        // mutate() gives this view its own drawable state, so the colour set below does not spread
        // to other rows sharing the background resource. The cast requires the layout's background
        // to be a GradientDrawable.
        GradientDrawable background = (GradientDrawable) cardOwnViewHolder.ll.getBackground().mutate();
        // A missing or unparsable bgColor makes parseColor throw. The exception is logged and the
        // row keeps whatever colour its drawable already had.
        try {
            background.setColor(Color.parseColor(userOwnList.get(i).get("bgColor")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (editStatus) {
            // The position is read at tap time, so after itemMove the callback gets the map now
            // shown in that row. The other listener uses the index captured at bind time.
            cardOwnViewHolder.itemView.setOnClickListener(v -> {
                iCardOwnAdapter.onCardOwnItemClick(userOwnList.get(cardOwnViewHolder.getAdapterPosition()));
            });
        } else {
            cardOwnViewHolder.itemView.setOnClickListener(v -> CardManager.openCard(context, userOwnList.get(i)));
        }
    }

    @Override
    public int getItemCount() {
        return userOwnList == null ? 0 : userOwnList.size();
    }

    static class CardOwnViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll;
        private TextView tvName;
        private ImageView ivEdit;

        CardOwnViewHolder(@NonNull View itemView) {
            super(itemView);
            ll = itemView.findViewById(R.id.ll);
            tvName = itemView.findViewById(R.id.tv_name);
            ivEdit = itemView.findViewById(R.id.iv_edit);
            ivEdit.setImageResource(R.drawable.ic_card_delete);
        }
    }

    public interface ICardOwnAdapter {
        void onCardOwnItemClick(Map<String, String> stringStringMap);
    }

    /**
     * Moves one element from index from to index to with adjacent swaps, shifting the items in
     * between by one. For [A,B,C,D] moved from 0 to 2 the swaps give [B,A,C,D], then [B,C,A,D].
     * When from equals to, nothing is swapped.
     */
    public void itemMove(int from, int to) {
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(userOwnList, i, i + 1);
            }

        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(userOwnList, i, i - 1);
            }

        }
        notifyItemMoved(from, to);
    }
}
