/*
 * Injects itself, returns a bare TextView as its whole view, and passes the presenter to
 * BaseFragment through initPresenters; the LoginMvpView callbacks write their results into that
 * TextView.
 */
package com.lanvazo.mvpview.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvazo.basemvp.BasePresenter;
import com.lanvazo.mvppersenter.LoginPresenter;
import com.lanvazo.mvpview.LoginMvpView;
import com.lanvazo.tools.PubUtils;

import javax.inject.Inject;

/**
 * 调试用的页面：注入 LoginPresenter，显示 login 的结果
 */
public class TestFragment extends AppBaseFragment implements LoginMvpView {

    @Inject
    LoginPresenter loginPresenter;

    private TextView mResult;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection happens in onCreateView, so loginPresenter stays null until the view is first
        // created.
        getComponent().inject(this);
        mResult = new TextView(inflater.getContext());
        return mResult;
    }

    @Override
    protected BasePresenter[] initPresenters() {
        return new BasePresenter[]{loginPresenter};
    }

    @Override
    protected CharSequence getTopTitle() {
        // An empty title makes the host activity show its own title instead.
        return "";
    }

    @Override
    public void onLoginSuccess() {
        mResult.setText("login ok");
    }

    @Override
    public void onLoginFailure(String msg) {
        mResult.setText(msg);
        PubUtils.popTipOrWarn(getActivity(), msg);
    }
}
