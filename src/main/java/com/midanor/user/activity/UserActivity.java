/*
 * A routable screen that only inflates user_activity_user; it binds no views and registers no
 * listeners.
 */
package com.midanor.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.user.R;

/**
 * The ARouter path other modules use to open this screen without a class reference.
 */
@Route(path = "/user/UserActivity")

public class UserActivity extends BaseActivity{

    @Override
    protected int initLayout() {
        return R.layout.user_activity_user;
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }
}
