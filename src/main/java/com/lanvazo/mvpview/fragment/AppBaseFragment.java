/*
 * Gives tab fragments a lazily built Dagger component and pushes each fragment's title to the host
 * activity's action bar. The title is pushed from two places: onViewCreated covers a fragment that
 * is already visible when its view appears, and setUserVisibleHint covers one that becomes visible
 * later, as in a pager. Both go through showTopTitle, which does nothing unless the fragment is
 * attached to an AppBaseActivity.
 */
package com.lanvazo.mvpview.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.lanvazo.LanvaZoAppInit;
import com.lanvazo.bean.MessageEvent;
import com.lanvazo.injection.component.DaggerFrgmentComponent;
import com.lanvazo.injection.component.FrgmentComponent;
import com.lanvazo.injection.module.FragmentModule;
import com.lanvazo.mvpview.activity.AppBaseActivity;

/**
 * 钱包各 Tab 的 Fragment 基类：getComponent() 做 Dagger 注入；所在页可见时把 getTopTitle()
 * 显示到宿主页面的标题栏（为空时显示宿主自己的标题）；onEvent(MessageEvent) 接收页面间事件。
 */
public abstract class AppBaseFragment extends BaseFragment {

    /**
     * Built on the first getComponent call and then reused for the fragment's lifetime.
     */
    private FrgmentComponent mFragmentComponent;

    /**
     * 本 Fragment 的注入器，首次调用时创建
     */
    public FrgmentComponent getComponent() {
        if (mFragmentComponent == null) {
            mFragmentComponent = DaggerFrgmentComponent.builder()
                    .fragmentModule(new FragmentModule(this))
                    .applicationComponent(LanvaZoAppInit.getInstance().getComponent())
                    .build();
        }
        return mFragmentComponent;
    }

    /**
     * 本页的标题，空串表示沿用宿主页面的标题
     */
    protected abstract CharSequence getTopTitle();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setUserVisibleHint can run before the fragment is attached, when isAdded is false and
        // the title is skipped; this call covers that case once the view exists.
        if (getUserVisibleHint()) {
            showTopTitle();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            showTopTitle();
        }
    }

    private void showTopTitle() {
        if (isAdded() && getActivity() instanceof AppBaseActivity) {
            ((AppBaseActivity) getActivity()).showTopTitle(getTopTitle());
        }
    }

    /**
     * 页面间的事件（见 MessageEvent 的 code），默认不处理
     */
    public void onEvent(MessageEvent messageEvent) {

    }
}
