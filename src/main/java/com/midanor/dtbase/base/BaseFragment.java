/*
 * Drives fragment setup from onCreateView. The layout is inflated without attaching it, then
 * findView, initView, initListener and updateView run in that order. The host activity is tracked
 * between attach and detach. Each new view, including one rebuilt when the fragment comes back
 * from the back stack, repeats the whole sequence.
 */
package com.midanor.dtbase.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the app's fragments: inflates initLayout(), then runs findView(View),
 * initView(Bundle), initListener() and a first updateView() as the view is built.
 * updateView() is also what hosts call to refresh the page.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The host activity while attached, null otherwise.
     */
    public Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an Activity context is kept; any other context leaves mActivity null.
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = inflater.inflate(initLayout(), container, false);
        // Runs here rather than later so a fragment declared in the host's layout is ready when
        // the host's own initView uses it.
        findView(view);
        initView(savedInstanceState);
        initListener();
        // Runs every time the view is built, not once per fragment, so updateView must cope with
        // being called again.
        updateView();
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so code that runs after detach sees null instead of an activity the fragment no
        // longer belongs to.
        mActivity = null;
    }

    /**
     * 布局id
     */
    @LayoutRes
    public abstract int initLayout();

    /**
     * 查找控件
     */
    public abstract void findView(View view);

    /**
     * 初始化控件和数据
     */
    public abstract void initView(@Nullable Bundle savedInstanceState);

    /**
     * 设置监听
     */
    public abstract void initListener();

    /**
     * 刷新页面数据
     */
    public abstract void updateView();
}
