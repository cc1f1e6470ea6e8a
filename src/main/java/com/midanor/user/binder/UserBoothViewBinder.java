/*
 * Binds a ServiceInfo.DataBean group as a row that holds its own nested vertical RecyclerView.
 * Each bind creates a new MultiTypeAdapter, registers UserBoothItemViewBinder for
 * ExhibitionServiceBean, and fills it with the group's exhibition services, so each service
 * becomes a row inside this row. The RequestManager given here is passed down to the inner binder.
 * The context captured at inflation builds the inner layout manager.
 */
package com.midanor.user.binder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.decoration.GeneralDecoration;
import com.midanor.user.R;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class UserBoothViewBinder
        extends ItemViewBinder<ServiceInfo.DataBean, UserBoothViewBinder.UserBoothViewHolder> {

    private Context mContext;
    private RequestManager mRequestManager;

    public UserBoothViewBinder(RequestManager requestManager) {
        mRequestManager = requestManager;
    }

    @Override
    @NonNull
    protected UserBoothViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
        @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.user_activity_user_booth, parent, false);
        // Captured here because onBindViewHolder needs a context to build the LinearLayoutManager.
        mContext = view.getContext();
        return new UserBoothViewHolder(view);
    }

    /**
     * 给vh填充数据
     */
    @Override
    protected void onBindViewHolder(@NonNull UserBoothViewHolder holder,
        @NonNull ServiceInfo.DataBean item) {
        // A new layout manager and adapter are set on every bind, so a recycled holder shows only
        // the current group's services.
        holder.mRvBooth.setLayoutManager(new LinearLayoutManager(mContext));
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        // The binder must be registered before items are set and the adapter is attached, so the
        // adapter can find a binder for each item's class.
        adapter.register(ServiceInfo.DataBean.ExhibitionServiceBean.class,
            new UserBoothItemViewBinder(mRequestManager));
        adapter.setItems(item.getExhibitionService());
        holder.mRvBooth.setAdapter(adapter);
    }

    /**
     * 实现android.support.v7.widget.RecyclerView.ViewHolder，作为ViewHolder，存放布局控件
     */
    static class UserBoothViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView mRvBooth;

        UserBoothViewHolder(View itemView) {
            super(itemView);

            // The divider is added once in the constructor, not on each bind, so rebinding never
            // stacks duplicate decorations. drawLast(false) leaves the last service without a
            // divider, and the padding insets each line on both sides.
            mRvBooth = (RecyclerView) itemView.findViewById(R.id.rv_booth);
            mRvBooth.addItemDecoration(new GeneralDecoration.Builder()
                .color("#f1f3f4")
                .drawLast(false)
                .paddingLeft(16)
                .paddingRight(16)
                .build());
        }
    }
}
