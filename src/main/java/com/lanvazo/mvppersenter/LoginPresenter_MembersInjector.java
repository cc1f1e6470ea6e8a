/*
 * Fills a LoginPresenter's injectable fields: the base-class injector runs first, then
 * mNetworkDateSource is taken from its provider. create() is the static entry point that wires the
 * two dependencies together.
 */
package com.lanvazo.mvppersenter;

import com.lanvazo.mvpview.LoginMvpView;
import com.lanvazo.retrofitrxjava.NetworkDateSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginPresenter_MembersInjector implements MembersInjector<LoginPresenter> {
    private final MembersInjector<AppBasePresenter<LoginMvpView>> supertypeInjector;
    private final Provider<NetworkDateSource> mNetworkDateSourceProvider;

    public LoginPresenter_MembersInjector(
            MembersInjector<AppBasePresenter<LoginMvpView>> supertypeInjector,
            Provider<NetworkDateSource> mNetworkDateSourceProvider) {
        this.supertypeInjector = supertypeInjector;
        this.mNetworkDateSourceProvider = mNetworkDateSourceProvider;
    }

    @Override
    public void injectMembers(LoginPresenter instance) {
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

    public static MembersInjector<LoginPresenter> create(
            MembersInjector<AppBasePresenter<LoginMvpView>> supertypeInjector,
            Provider<NetworkDateSource> mNetworkDateSourceProvider) {
        return new LoginPresenter_MembersInjector(supertypeInjector, mNetworkDateSourceProvider);
    }
}
