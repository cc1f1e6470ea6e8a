/*
 * MultiType binder for h4-plus rows. It inflates the row layout and hands each DataBean to its
 * holder with three pieces of binder-wide state: the show-subscribe flag, the subscribed list and
 * the subscribe click listener. The setters only store references. onBindViewHolder reads the
 * state on every bind, so a change applies to rows bound afterwards.
 */
package com.midanor.dtsubscribe.binder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtdataengine.bean.SubscribeInfo;
import com.midanor.dtsubscribe.R;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Description:加载h4 plus类型的全部服务应用
 */
public class AllServiceH4PlusViewBinder extends ItemViewBinder<ServiceInfo.DataBean, AllServiceH4PlusViewHolder> {

    private Context mContext;

    public void setShowSubscribe(boolean showSubscribe) {
        mIsShowSubscribe = showSubscribe;
    }

    private boolean mIsShowSubscribe;

    private List<SubscribeInfo> mSubscribeInfoList;

    @NonNull
    @Override
    protected AllServiceH4PlusViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.dtsubsvribe_all_service_item_h4_plus, parent, false);
        // Overwritten on every holder creation. RecyclerView creates a holder before binding it,
        // so mContext is set before onBindViewHolder uses it.
        mContext = root.getContext();
        return new AllServiceH4PlusViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull AllServiceH4PlusViewHolder holder, @NonNull ServiceInfo.DataBean item) {
        // The adapter position can be RecyclerView.NO_POSITION (-1) if the holder is not attached
        // to a position; it is passed on unchanged.
        holder.initData(mContext, item, mIsShowSubscribe, mSubscribeInfoList, holder.getAdapterPosition());
        // Only assigned when non-null, so a recycled holder keeps the listener it received from an
        // earlier bind.
        if (mOnSubscribeClickListener != null) {
            holder.setOnSubscribeClickListener(mOnSubscribeClickListener);
        }
    }

    private AllServiceH4PlusViewHolder.OnSubscribeClickListener mOnSubscribeClickListener;

    public void setOnSubscribeClickListener(AllServiceH4PlusViewHolder.OnSubscribeClickListener onSubscribeClickListener) {
        mOnSubscribeClickListener = onSubscribeClickListener;
    }

    /**
     * Stored by reference and given to every row's ServiceAdapter, so all rows share one list.
     */
    public void setSubscribeInfoList(List<SubscribeInfo> subscribeInfoList) {
        mSubscribeInfoList = subscribeInfoList;
    }


}
