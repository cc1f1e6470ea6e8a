/*
 * Keeps the Activity passed to the constructor for as long as the module lives.
 */
package com.lanvazo.injection.module;

import android.app.Activity;

import dagger.Module;

/**
 * ActivityComponent 的模块：持有当前 Activity。页面的 Presenter 都由其 @Inject 构造函数提供，
 * 本模块不另外提供绑定。
 */
@Module
public class ActivityModule {

    private final Activity mActivity;

    public ActivityModule(Activity activity) {
        mActivity = activity;
    }
}
