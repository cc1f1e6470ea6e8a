/*
 * Fills a MainActPresenter's injectable fields: the base-class injector runs first, then
 * mNetworkDateSource is taken from its provider. create() is the static entry point that wires the
 * two dependencies together.
 */
package com.lanvazo.mvppersenter;

import com.lanvazo.mvpview.MainActMvpView;
import com.lanvazo.retrofitrxjava.NetworkDateSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActPresenter_MembersInjector implements MembersInjector<MainActPresenter> {
    private final MembersInjector<AppBasePresenter<MainActMvpView>> supertypeInjector;
    private final Provider<NetworkDateSource> mNetworkDateSourceProvider;

    public MainActPresenter_MembersInjector(
            MembersInjector<AppBasePresenter<MainActMvpView>> supertypeInjector,
            Provider<NetworkDateSource> mNetworkDateSourceProvider) {
        this.supertypeInjector = supertypeInjector;
        this.mNetworkDateSourceProvider = mNetworkDateSourceProvider;
    }

    @Override
    public void injectMembers(MainActPresenter instance) {
        // A null instance fails at once with a NullPointerException, before either injector is
        // touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base-class members go first so inherited state is set before the subclass field; the
        // provider is asked again on each injection.
        supertypeInjector.injectMembers(instance);
        instance.mNetworkDateSource = mNetworkDateSourceProvider.get();
    }

    public static MembersInjector<MainActPresenter> create(
            MembersInjector<AppBasePresenter<MainActMvpView>> supertypeInjector,
            Provider<NetworkDateSource> mNetworkDateSourceProvider) {
        return new MainActPresenter_MembersInjector(supertypeInjector, mNetworkDateSourceProvider);
    }
}
