/*
 * Fills an FAQPresenter's injected state. The supertype injector covers members declared on
 * AppBasePresenter, and mNetworkDateSource then comes from its provider.
 */
package com.lanvazo.mvppersenter;

import com.lanvazo.mvpview.FAQMvpView;
import com.lanvazo.retrofitrxjava.NetworkDateSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FAQPresenter_MembersInjector implements MembersInjector<FAQPresenter> {
  private final MembersInjector<AppBasePresenter<FAQMvpView>> supertypeInjector;
  private final Provider<NetworkDateSource> mNetworkDateSourceProvider;

  public FAQPresenter_MembersInjector(
      MembersInjector<AppBasePresenter<FAQMvpView>> supertypeInjector,
      Provider<NetworkDateSource> mNetworkDateSourceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mNetworkDateSourceProvider = mNetworkDateSourceProvider;
  }

  @Override
  public void injectMembers(FAQPresenter instance) {
    // A null instance is rejected with NullPointerException before any injection begins.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are injected first. The provider is asked again on each call, so sharing
    // of the source depends on its scope.
    supertypeInjector.injectMembers(instance);
    instance.mNetworkDateSource = mNetworkDateSourceProvider.get();
  }

  public static MembersInjector<FAQPresenter> create(
      MembersInjector<AppBasePresenter<FAQMvpView>> supertypeInjector,
      Provider<NetworkDateSource> mNetworkDateSourceProvider) {
    return new FAQPresenter_MembersInjector(supertypeInjector, mNetworkDateSourceProvider);
  }
}
