/*
 * Base screen for pages that list user data. Its layout holds a title bar and an embedded
 * UserDataFragment. The fragment and the right-hand image are public, so subclasses can register
 * item binders, add decorations, set data and change the title from their own initView, which runs
 * after findView has looked these views up.
 */
package com.midanor.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.user.R;
import com.midanor.user.fragment.UserDataFragment;

public class BaseUserDataActivity extends BaseActivity {
    public UserDataFragment mUserDataFragment;
    private ImageView mIvBack;
    private TextView mTvTitle;

    public ImageView imageView;

    @Override
    protected int initLayout() {
        return R.layout.user_activity_person_info;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        // The fragment is declared in the layout, so it is found by id rather than added in code.
        mUserDataFragment = (UserDataFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_user_data);
        imageView = (ImageView) findViewById(R.id.iv_right);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back icon goes through onBackPressed rather than finish, so any back
                // handling still applies.
                onBackPressed();
            }
        });
    }

    /**
     * The null check skips the call if it comes before findView has bound the title view.
     */
    public void setTvTitle(String title) {
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    public void setRight(int id) {
        if (imageView != null) {
            imageView.setImageResource(id);
        }
    }
}
