/*
 * Shows credential card groups, each as a titled row with a nested two-column CardAllItemAdapter
 * grid of that group's cards. The owner supplies the group list, the user's owned cards and an
 * edit flag. Every setter calls notifyDataSetChanged, so rows are rebound and each new child
 * adapter receives the current values. Card clicks in edit mode come up from the child through
 * onCardItemClick and are forwarded to the ICardAllAdapter given to the constructor.
 */
package com.midanor.awjgovernment.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midanor.awjgovernment.R;
import com.midanor.dtdataengine.bean.CredentialsInfo;

import java.util.List;
import java.util.Map;

public class CardAllAdapter extends RecyclerView.Adapter<CardAllAdapter.CardAllViewHolder> implements CardAllItemAdapter.ICardAllItemAdapter {
    private List<CredentialsInfo.DataBean.CardBagVOListBean> cardAllList;
    private List<Map<String, String>> userOwnList;
    private boolean editStatus;
    private Context context;
    private ICardAllAdapter iCardAllAdapter;

    public CardAllAdapter(ICardAllAdapter iCardAllAdapter) {
        this.iCardAllAdapter = iCardAllAdapter;
    }

    public void setEditStatus(boolean editStatus) {
        this.editStatus = editStatus;
        notifyDataSetChanged();
    }

    public void setUserOwnList(List<Map<String, String>> userOwnList) {
        this.userOwnList = userOwnList;
        notifyDataSetChanged();
    }

    public void setCardAllList(List<CredentialsInfo.DataBean.CardBagVOListBean> cardAllList) {
        this.cardAllList = cardAllList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CardAllViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent's context is kept for the GridLayoutManager built in onBindViewHolder.
        // RecyclerView creates a holder before binding it, so the field is set by then.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_manager, parent, false);
        return new CardAllViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CardAllViewHolder holder, int position) {
        CardAllItemAdapter cardAllItemAdapter = new CardAllItemAdapter(cardAllList.get(position).getCardComList(), userOwnList, this);
        holder.tvTitle.setText(cardAllList.get(position).getGroupName());
        holder.rvCard.setLayoutManager(new GridLayoutManager(context, 2));
        holder.rvCard.setAdapter(cardAllItemAdapter);
        // Each bind makes a fresh child adapter. It carries the same userOwnList reference and the
        // current edit flag, and uses this adapter as its click listener.
        cardAllItemAdapter.setEditStatus(editStatus);
    }

    @Override
    public int getItemCount() {
        return cardAllList == null ? 0 : cardAllList.size();
    }

    @Override
    public void onCardItemClick(Map<String, String> card) {
        // With a null listener the click is dropped.
        if (iCardAllAdapter != null) {
            iCardAllAdapter.onCardAllItemClick(card);
        }
    }

    static class CardAllViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView rvCard;
        private TextView tvTitle;

        CardAllViewHolder(@NonNull View itemView) {
            super(itemView);
            rvCard = itemView.findViewById(R.id.rv_card);
            tvTitle = itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * Implemented by the owner of this adapter to receive the card map chosen in edit mode.
     */
    public interface ICardAllAdapter {
        void onCardAllItemClick(Map<String, String> card);
    }
}
