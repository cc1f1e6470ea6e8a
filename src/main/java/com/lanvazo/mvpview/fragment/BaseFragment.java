/*
 * Base fragment for screens that use presenters. When the view is created it binds annotated views
 * with ButterKnife, takes the presenters returned by initPresenters and attaches itself to each
 * one, then registers with the default EventBus. Resume and pause are passed on to every
 * presenter. onDestroyView undoes the setup: it unregisters, unbinds and detaches. Because
 * initPresenters runs inside onViewCreated, a subclass must have its presenter fields set before
 * it calls super.onViewCreated.
 */
package com.lanvazo.mvpview.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvazo.R;
import com.lanvazo.basemvp.BasePresenter;
import com.lanvazo.basemvp.MvpView;
import com.lanvazo.tools.PubUtils;

import de.greenrobot.event.EventBus;

public class BaseFragment extends Fragment implements MvpView {

    /**
     * Set in onViewCreated, so it is null until the view exists; onDestroyView uses it to
     * unregister.
     */
    protected EventBus eventBus;
    private Unbinder mUnbinder;
    /**
     * Filled once per view by initPresenters and null by default, which is why every loop checks
     * for null and empty.
     */
    private BasePresenter[] mPresenters;

    @CallSuper
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The returned Unbinder is kept so that onDestroyView can release the bound views.
        mUnbinder = ButterKnife.bind(this, view);
        // Called after binding, so a subclass can build or return presenters that refer to already
        // bound views.
        mPresenters = initPresenters();
        if (mPresenters != null && mPresenters.length > 0) {
            for (BasePresenter iPresenter : mPresenters) {
                if (this instanceof MvpView) {
                    iPresenter.attachView(this);
                }
            }
        }

        eventBus = EventBus.getDefault();
        // Paired with the unregister in onDestroyView, so the fragment receives events only while
        // its view exists.
        eventBus.register(this);
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        if (mPresenters != null && mPresenters.length > 0) {
            for (BasePresenter iPresenter : mPresenters) {
                iPresenter.onResumeView();
            }
        }
    }

    @CallSuper
    @Override
    public void onPause() {
        super.onPause();
        if (mPresenters != null && mPresenters.length > 0) {
            for (BasePresenter iPresenter : mPresenters) {
                iPresenter.onPauseView();
            }
        }
    }

    @CallSuper
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Teardown happens in the opposite order to setup: unregister from events, then unbind
        // views, then detach presenters.
        eventBus.unregister(this);

        mUnbinder.unbind();
        if (mPresenters != null && mPresenters.length > 0) {
            for (BasePresenter iPresenter : mPresenters) {
                iPresenter.detachView();
            }
        }
    }

    /**
     * 页面跳转
     *
     * @param activity
     */
    public void launch(Class<? extends Activity> activity) {
        // Builds an explicit intent from the host activity and reuses the Intent overload.
        Intent intent = new Intent(getActivity(), activity);
        launch(intent);
    }

    public void launch(Intent intent) {
        startActivity(intent);
    }

    /**
     * Default of no presenters; the base lifecycle methods then skip all presenter calls.
     */
    protected BasePresenter[] initPresenters() {
        return null;
    }

    @Override
    public void onUnLogin() {
        // Shows the not-logged-in tip on the host activity whenever a presenter reports that
        // state.
        PubUtils.popTipOrWarn(getActivity(), getString(R.string.qr_unlogin));
    }
}
