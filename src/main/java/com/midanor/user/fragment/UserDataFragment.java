/*
 * Hosts a single recycler view whose rows are supplied from outside through setData. findView
 * creates the layout manager, the divider with 16 left padding and the adapter, so setData works
 * only after findView has run. The only registered binder is for user data item beans, and
 * initView, initListener and updateView do nothing.
 */
package com.midanor.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtview.component.UserDataItemBinder;
import com.midanor.dtview.decoration.GeneralDecoration;
import com.midanor.user.R;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class UserDataFragment extends BaseFragment {

    public RecyclerView mRecyclerView;
    public MultiTypeAdapter mMultiTypeAdapter;

    @Override
    public int initLayout() {
        return R.layout.user_fragment_user_data;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void findView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_user_data);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new GeneralDecoration.Builder().paddingLeft(16).build());
        // The adapter is created and attached here, so mMultiTypeAdapter is null until findView
        // runs.
        mMultiTypeAdapter = new MultiTypeAdapter();
        mMultiTypeAdapter.register(UserDataItemBinder.UserDataItemBean.class,new UserDataItemBinder());
        mRecyclerView.setAdapter(mMultiTypeAdapter);
    }

    public void setData(List list){
        // The list is raw-typed, and only UserDataItemBean elements have a binder registered on
        // this adapter. The call replaces the whole list, and the next line redraws every row.
        mMultiTypeAdapter.setItems(list);
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void updateView() {

    }

}
