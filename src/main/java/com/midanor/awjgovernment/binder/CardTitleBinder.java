/*
 * Renders a title row for the card section whose tap navigates through ARouter to the credentials
 * route, with the int extra "type" set to 2. The item type is an empty marker class, so the row
 * carries no data and binding only attaches the click handler.
 */
package com.midanor.awjgovernment.binder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.midanor.awjgovernment.R;

import me.drakeet.multitype.ItemViewBinder;

public class CardTitleBinder extends ItemViewBinder<CardTitleBinder.FakeCardTitleInfo, CardTitleBinder.CardAddViewHolder> {

    /**
     * Captured when a holder is created, but the ARouter navigation below does not use it.
     */
    private Context context;

    @NonNull
    @Override
    protected CardAddViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        context = parent.getContext();
        View root = inflater.inflate(R.layout.item_card2_title, parent, false);
        return new CardAddViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull CardAddViewHolder holder, @NonNull FakeCardTitleInfo fakeCardTitleInfo) {
        holder.itemView.setOnClickListener(v -> {
            turnToUserOwnCardList();
        });
    }

    private void turnToUserOwnCardList() {
        ARouter.getInstance().build("/card/CredentialsActivity").withInt("type", 2).navigation();
    }

    static class CardAddViewHolder extends RecyclerView.ViewHolder {

        CardAddViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class FakeCardTitleInfo {
    }
}
