/*
 * Renders one group's cards as tiles, each tile built from a Map of string fields such as
 * cardName, cardCode, bgColor and userOwn. In edit mode, a tile whose cardCode is absent from
 * userOwnList shows the edit icon, stays fully opaque and reports itself through
 * ICardAllItemAdapter when tapped, while other tiles are dimmed. Outside edit mode, every tile
 * opens its card through CardManager.openCard. setEditStatus has no notify, so a later change only
 * shows once the tiles are rebound.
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
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtcard.CardManager;

import java.util.List;
import java.util.Map;

public class CardAllItemAdapter extends RecyclerView.Adapter<CardAllItemAdapter.CardOwnViewHolder> {
    private List<Map<String, String>> cardAllData;
    private List<Map<String, String>> userOwnList;
    private boolean editStatus;
    private ICardAllItemAdapter iCardAllItemAdapter;

    public void setEditStatus(boolean editStatus) {
        this.editStatus = editStatus;
    }

    private Context context;

    public CardAllItemAdapter(List<Map<String, String>> cardAllData, List<Map<String, String>> userOwnList, ICardAllItemAdapter iCardAllItemAdapter) {
        this.cardAllData = cardAllData;
        this.userOwnList = userOwnList;
        this.iCardAllItemAdapter = iCardAllItemAdapter;
    }

    @NonNull
    @Override
    public CardOwnViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card, parent, false);
        return new CardOwnViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CardOwnViewHolder holder, int position) {
        if (cardAllData.get(position) != null) {
            if (!Tools.isEmpty(cardAllData.get(position).get("userOwn")) && !Tools.isEmpty(cardAllData.get(position).get("cardCode"))) {
                // Visibility is only recomputed when both userOwn and cardCode are non-empty, and
                // the value of userOwn is not otherwise inspected.
                holder.ivEdit.setVisibility(editStatus && isNotInUserOwn(cardAllData.get(position).get("cardCode")) ? View.VISIBLE : View.GONE);
            }
            if (!Tools.isEmpty(cardAllData.get(position).get("cardName"))) {
                holder.tvName.setText(cardAllData.get(position).get("cardName"));
            }
            // mutate() gives this tile its own drawable state, so setColor does not recolor other
            // tiles that share the same background. The layout's background must be a
            // GradientDrawable, or this cast throws.
            final GradientDrawable draw = (GradientDrawable) holder.ll.getBackground().mutate();
            try {
                if (!Tools.isEmpty(cardAllData.get(position).get("bgColor"))) {
                    // Color.parseColor throws on a string it cannot parse, such as one missing the
                    // leading #. The catch then leaves the tile's current color in place.
                    draw.setColor(Color.parseColor(cardAllData.get(position).get("bgColor")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (editStatus) {
            // Edit mode keys off the icon state just set: a visible icon means the cardCode is not
            // in userOwnList, and only those tiles get a listener.
            if (holder.ivEdit.getVisibility() == View.VISIBLE) {
                holder.itemView.setAlpha(1f);
                holder.itemView.setOnClickListener(v -> {
                    if (iCardAllItemAdapter != null) {
                        iCardAllItemAdapter.onCardItemClick(cardAllData.get(holder.getAdapterPosition()));
                    }
                });
            } else {
                // An alpha of 0.68 marks tiles that cannot be picked in edit mode.
                holder.itemView.setAlpha(0.68f);
            }
        } else {
            holder.itemView.setAlpha(1f);
            holder.itemView.setOnClickListener(v -> {
                CardManager.openCard(context, cardAllData.get(position));
            });
        }
    }

    @Override
    public int getItemCount() {
        return cardAllData == null ? 0 : cardAllData.size();
    }

    private boolean isNotInUserOwn(String cardId) {
        boolean isNot = true;
        // Scans every owned card, and any match on cardCode makes the result false. userOwnList
        // must be non-null here.
        for (int i = 0; i < userOwnList.size(); i++) {
            if (cardId.equals(userOwnList.get(i).get("cardCode"))) {
                isNot = false;
            }
        }
        return isNot;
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
        }
    }

    public interface ICardAllItemAdapter {
        void onCardItemClick(Map<String, String> card);
    }
}
