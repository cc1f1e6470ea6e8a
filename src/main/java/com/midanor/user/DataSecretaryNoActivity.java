/*
 * Static screen titled 数据秘书 whose only actions are closing itself and opening AuthActivity through
 * the bt_auth_secret button.
 */
package com.midanor.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.user.activity.AuthActivity;

public class DataSecretaryNoActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private TextView mTvTitle;
    private Button mShiren;

    @Override
    protected int initLayout() {
        return R.layout.data_secretary_no;
    }

    @Override
    protected void findView() {
        mIvBack = findViewById(R.id.iv_left);
        mTvTitle = findViewById(R.id.tv_title);
        mShiren = findViewById(R.id.bt_auth_secret);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("数据秘书");

    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mShiren.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // One listener serves both views, so the click is dispatched by view id.
        int id = view.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.bt_auth_secret) {
            // This screen is not finished after starting AuthActivity, so going back from
            // AuthActivity returns here.
            Intent intent = new Intent(DataSecretaryNoActivity.this, AuthActivity.class);
            startActivity(intent);
        }
    }
}
