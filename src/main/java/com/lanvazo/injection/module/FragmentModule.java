/*
 * Built by AppBaseFragment.getComponent with the fragment itself, then handed to the
 * DaggerFrgmentComponent builder beside the application component.
 */
package com.lanvazo.injection.module;

import android.support.v4.app.Fragment;

import dagger.Module;

/**
 * FrgmentComponent 的模块：持有当前 Fragment。Presenter 都由其 @Inject 构造函数提供，
 * 本模块不另外提供绑定。
 */
@Module
public class FragmentModule {

    private final Fragment mFragment;

    public FragmentModule(Fragment fragment) {
        mFragment = fragment;
    }
}
