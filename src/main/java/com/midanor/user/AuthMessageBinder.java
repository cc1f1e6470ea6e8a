/*
 * Binds a whole AuthMessageInfo into one row that holds a nested RecyclerView. Each bind gives
 * that inner list its own MultiTypeAdapter, which shows the info's DataBean entries through
 * AuthMessageItemViewBinder. The row inflates the auth_manage layout and uses its rv_auth list.
 */
package com.midanor.user;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.midanor.dtdataengine.AuthMessageInfo;
import com.midanor.dtview.decoration.GeneralDecoration;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class AuthMessageBinder extends ItemViewBinder<AuthMessageInfo, AuthMessageBinder.AuthMessageViewHolder> {
    private RequestManager mRequestManager;
    private Context mContext;

    public AuthMessageBinder(RequestManager mRequestManager) {
        this.mRequestManager = mRequestManager;
    }

    @NonNull
    @Override
    protected AuthMessageViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.auth_manage, parent, false);
        // The context is taken from the latest inflated view and is later used to build the inner
        // list's LinearLayoutManager during binding.
        mContext=view.getContext();
        return new AuthMessageViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull AuthMessageViewHolder holder, @NonNull AuthMessageInfo authMessageInfo) {
        // A new layout manager and adapter are set on every bind, so a recycled holder shows only
        // the data of the info it is now bound to.
        holder.mRvBooth.setLayoutManager(new LinearLayoutManager(mContext));
        MultiTypeAdapter multiTypeAdapter=new MultiTypeAdapter();
        multiTypeAdapter.register(AuthMessageInfo.DataBean.class,new AuthMessageItemViewBinder(mRequestManager));
        multiTypeAdapter.setItems(authMessageInfo.getData());
        holder.mRvBooth.setAdapter(multiTypeAdapter);
    }

    static class AuthMessageViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView mRvBooth;

        AuthMessageViewHolder(View view) {
            super(view);
            mRvBooth = (RecyclerView) view.findViewById(R.id.rv_auth);
            // The divider decoration is added once per holder, in its constructor, so rebinding
            // never stacks dividers. The dividers skip the last row and are inset 16 on both
            // sides.
            mRvBooth.addItemDecoration(new GeneralDecoration.Builder()
                    .color("#f1f3f4")
                    .drawLast(false)
                    .paddingLeft(16)
                    .paddingRight(16)
                    .build());
        }
    }
}
