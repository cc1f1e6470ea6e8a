/*
 * Fills BillFragment's injected fields. injectMembers rejects a null instance, runs the
 * AppBaseFragment injector first so inherited fields are filled, then stores a presenter from the
 * provider in billPresenter. create is a static factory that wraps the same two arguments.
 */
package com.lanvazo.mvpview.fragment;

import com.lanvazo.mvppersenter.BillPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BillFragment_MembersInjector implements MembersInjector<BillFragment> {
    private final MembersInjector<AppBaseFragment> supertypeInjector;
    private final Provider<BillPresenter> billPresenterProvider;

    public BillFragment_MembersInjector(
            MembersInjector<AppBaseFragment> supertypeInjector,
            Provider<BillPresenter> billPresenterProvider) {
        this.supertypeInjector = supertypeInjector;
        this.billPresenterProvider = billPresenterProvider;
    }

    @Override
    public void injectMembers(BillFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The superclass injector runs first, so the inherited fields are set before the subclass
        // field.
        supertypeInjector.injectMembers(instance);
        // A presenter is requested from the provider on each injection.
        instance.billPresenter = billPresenterProvider.get();
    }

    public static MembersInjector<BillFragment> create(
            MembersInjector<AppBaseFragment> supertypeInjector,
            Provider<BillPresenter> billPresenterProvider) {
        return new BillFragment_MembersInjector(supertypeInjector, billPresenterProvider);
    }
}
