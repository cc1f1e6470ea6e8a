/*
 * Fills a BankPresenter's injected state. The supertype injector handles whatever AppBasePresenter
 * declares, then mNetworkDateSource is taken from its provider.
 */
package com.lanvazo.mvppersenter;

import com.lanvazo.mvpview.BankListMvpView;
import com.lanvazo.retrofitrxjava.NetworkDateSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BankPresenter_MembersInjector implements MembersInjector<BankPresenter> {
  private final MembersInjector<AppBasePresenter<BankListMvpView>> supertypeInjector;
  private final Provider<NetworkDateSource> mNetworkDateSourceProvider;

  public BankPresenter_MembersInjector(
      MembersInjector<AppBasePresenter<BankListMvpView>> supertypeInjector,
      Provider<NetworkDateSource> mNetworkDateSourceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mNetworkDateSourceProvider = mNetworkDateSourceProvider;
  }

  @Override
  public void injectMembers(BankPresenter instance) {
    // A null instance is rejected with NullPointerException before any injection starts.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are injected before the subclass field. Each call asks the provider again,
    // so whether presenters share one source depends on that provider's scope.
    supertypeInjector.injectMembers(instance);
    instance.mNetworkDateSource = mNetworkDateSourceProvider.get();
  }

  public static MembersInjector<BankPresenter> create(
      MembersInjector<AppBasePresenter<BankListMvpView>> supertypeInjector,
      Provider<NetworkDateSource> mNetworkDateSourceProvider) {
    return new BankPresenter_MembersInjector(supertypeInjector, mNetworkDateSourceProvider);
  }
}
