/*
 * Lists the apps that hold the user's authorization. onResume asks DataSecretaryController for the
 * list each time, and setItems replaces the adapter's content. Each entry is an
 * AuthMessageInfo.DataBean drawn by AuthMessageItemViewBinder, whose row click opens the details
 * screen for that entry.
 */
package com.midanor.user;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.AuthMessageInfo;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class AuthMessageActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvAuthTitle;
    private RecyclerView mRvAuth;

    private MultiTypeAdapter mMultiTypeAdapter;
    private RequestManager mRequestManager;

    private DataSecretaryController mDataSecretaryController;

    @Override
    protected int initLayout() {
        return R.layout.auth_manage;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvAuthTitle = (TextView) findViewById(R.id.tv_authtitle);
        mRvAuth = (RecyclerView) findViewById(R.id.rv_auth);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("授权管理");
        // The header count comes from the "shuliang" extra given by the caller, not from the size
        // of the fetched list.
        mTvAuthTitle.setText(getIntent().getExtras().getString("shuliang") + "款应用获得了您的授权");
        mRequestManager = Glide.with(this);
        mDataSecretaryController = new DataSecretaryController(this);
        mMultiTypeAdapter = new MultiTypeAdapter();
        // DataBean is the only registered item type, so every item passed to setItems must be a
        // DataBean for the adapter to find a binder.
        mMultiTypeAdapter.register(AuthMessageInfo.DataBean.class, new AuthMessageItemViewBinder(mRequestManager));
        mRvAuth.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvAuth.setAdapter(mMultiTypeAdapter);
        mRvAuth.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // For example, with 5 items only position 4 satisfies pos + 1 == 5 and gets the
                // extra 16dp bottom offset.
                int pos = parent.getChildAdapterPosition(view);
                if (parent.getAdapter() != null) {
                    // extra bottom space below the last item
                    if (pos + 1 == parent.getAdapter().getItemCount()) {
                        outRect.bottom = Tools.dp2px(16.0F);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume means that returning from the details screen, where an
        // authorization may have been toggled, shows a refreshed list.
        mDataSecretaryController.fetchAuthList();
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_left) {
            finish();
        }
    }

    /**
     * Replaces the whole list and redraws every row. Nothing is merged with the previous items.
     */
    public void setItems(Items items) {
        mMultiTypeAdapter.setItems(items);
        mMultiTypeAdapter.notifyDataSetChanged();
    }

}
