/*
 * Fills a BillPresenter's injected state. Members declared on AppBasePresenter go through the
 * supertype injector first, then mNetworkDateSource is assigned from its provider.
 */
package com.lanvazo.mvppersenter;

import com.lanvazo.mvpview.BillMvpView;
import com.lanvazo.retrofitrxjava.NetworkDateSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BillPresenter_MembersInjector implements MembersInjector<BillPresenter> {
  private final MembersInjector<AppBasePresenter<BillMvpView>> supertypeInjector;
  private final Provider<NetworkDateSource> mNetworkDateSourceProvider;

  public BillPresenter_MembersInjector(
      MembersInjector<AppBasePresenter<BillMvpView>> supertypeInjector,
      Provider<NetworkDateSource> mNetworkDateSourceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mNetworkDateSourceProvider = mNetworkDateSourceProvider;
  }

  @Override
  public void injectMembers(BillPresenter instance) {
    // A null instance fails fast with NullPointerException, before any member is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype injection comes before the subclass field. The provider is asked on every call, so
    // whether the source is shared depends on its scope.
    supertypeInjector.injectMembers(instance);
    instance.mNetworkDateSource = mNetworkDateSourceProvider.get();
  }

  public static MembersInjector<BillPresenter> create(
      MembersInjector<AppBasePresenter<BillMvpView>> supertypeInjector,
      Provider<NetworkDateSource> mNetworkDateSourceProvider) {
    return new BillPresenter_MembersInjector(supertypeInjector, mNetworkDateSourceProvider);
  }
}
