/*
 * Base presenter that holds its view between attachView and detachView, together with the RxJava
 * subscriptions of its requests. detachView clears the view and unsubscribes everything in one
 * step. Asynchronous results should therefore call isViewAttached or checkViewAttached before
 * touching the view. The resume and pause hooks are empty here, and subclasses may override them.
 */
package com.lanvazo.basemvp;

import android.app.Activity;
import android.support.v4.app.Fragment;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter 基类：持有 View（attachView 到 detachView 之间），并统一管理网络请求的订阅，
 * detachView 时全部取消，避免页面销毁后回调。
 */
public class BasePresenter<V extends MvpView> implements Presenter<V> {

    private V mMvpView;

    private CompositeSubscription mCompositeSubscription;

    @Override
    public void attachView(V mvpView) {
        this.mMvpView = mvpView;
    }

    @Override
    public void detachView() {
        this.mMvpView = null;
        if (mCompositeSubscription != null) {
            // Once unsubscribed, a composite rejects later additions, so it is dropped and
            // addSubscription creates a new one.
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription = null;
        }
    }

    @Override
    public void onResumeView() {

    }

    @Override
    public void onPauseView() {

    }

    public boolean isViewAttached() {
        return mMvpView != null;
    }

    public V getMvpView() {
        return mMvpView;
    }

    /**
     * View 未绑定时抛出 MvpViewNotAttachedException
     */
    public void checkViewAttached() {
        if (!isViewAttached()) {
            throw new MvpViewNotAttachedException();
        }
    }

    /**
     * View 所在的 Activity：View 是 Activity 时为它本身，是 Fragment 时为其宿主；未绑定时为 null
     */
    public Activity getActivity() {
        if (mMvpView instanceof Activity) {
            return (Activity) mMvpView;
        }
        if (mMvpView instanceof Fragment) {
            // Support fragments and platform fragments are separate types, so both are checked; a
            // fragment that is not attached returns null.
            return ((Fragment) mMvpView).getActivity();
        }
        if (mMvpView instanceof android.app.Fragment) {
            return ((android.app.Fragment) mMvpView).getActivity();
        }
        return null;
    }

    /**
     * 登记一个请求的订阅，detachView 时取消
     */
    public void addSubscription(Subscription subscription) {
        if (subscription == null) {
            return;
        }
        // The composite is also replaced if it was unsubscribed elsewhere, because adding to an
        // unsubscribed composite would cancel the new subscription at once.
        if (mCompositeSubscription == null || mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    public static class MvpViewNotAttachedException extends RuntimeException {
        public MvpViewNotAttachedException() {
            super("Please call Presenter.attachView(MvpView) before requesting data to the Presenter");
        }
    }
}
