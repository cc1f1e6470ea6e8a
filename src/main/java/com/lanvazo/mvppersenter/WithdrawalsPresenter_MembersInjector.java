/*
 * Completes injection of a WithdrawalsPresenter by first delegating to the AppBasePresenter
 * injector and then assigning mNetworkDateSource from its provider; create is a static shortcut to
 * the constructor.
 */
package com.lanvazo.mvppersenter;

import com.lanvazo.mvpview.WithdrawalsMvpView;
import com.lanvazo.retrofitrxjava.NetworkDateSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WithdrawalsPresenter_MembersInjector
    implements MembersInjector<WithdrawalsPresenter> {
  private final MembersInjector<AppBasePresenter<WithdrawalsMvpView>> supertypeInjector;
  private final Provider<NetworkDateSource> mNetworkDateSourceProvider;

  public WithdrawalsPresenter_MembersInjector(
      MembersInjector<AppBasePresenter<WithdrawalsMvpView>> supertypeInjector,
      Provider<NetworkDateSource> mNetworkDateSourceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mNetworkDateSourceProvider = mNetworkDateSourceProvider;
  }

  @Override
  public void injectMembers(WithdrawalsPresenter instance) {
    // A null instance throws a NullPointerException at once, so neither the injector nor the
    // provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are injected before the subclass field, in the same order as the class
    // hierarchy is built.
    supertypeInjector.injectMembers(instance);
    instance.mNetworkDateSource = mNetworkDateSourceProvider.get();
  }

  public static MembersInjector<WithdrawalsPresenter> create(
      MembersInjector<AppBasePresenter<WithdrawalsMvpView>> supertypeInjector,
      Provider<NetworkDateSource> mNetworkDateSourceProvider) {
    return new WithdrawalsPresenter_MembersInjector(supertypeInjector, mNetworkDateSourceProvider);
  }
}
