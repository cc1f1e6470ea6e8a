/*
 * Completes injection for RealNameAuthenticationPresenter. After refusing a null instance, it
 * delegates inherited members to the AppBasePresenter<RealNameAuthenticationMvpView> injector,
 * then writes a NetworkDateSource from the provider into mNetworkDateSource. Both dependencies
 * come in through the constructor, which create() calls.
 */
package com.lanvazo.mvppersenter;

import com.lanvazo.mvpview.RealNameAuthenticationMvpView;
import com.lanvazo.retrofitrxjava.NetworkDateSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RealNameAuthenticationPresenter_MembersInjector
    implements MembersInjector<RealNameAuthenticationPresenter> {
  private final MembersInjector<AppBasePresenter<RealNameAuthenticationMvpView>>
      supertypeInjector;
  private final Provider<NetworkDateSource> mNetworkDateSourceProvider;

  public RealNameAuthenticationPresenter_MembersInjector(
      MembersInjector<AppBasePresenter<RealNameAuthenticationMvpView>>
          supertypeInjector,
      Provider<NetworkDateSource> mNetworkDateSourceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mNetworkDateSourceProvider = mNetworkDateSourceProvider;
  }

  @Override
  public void injectMembers(RealNameAuthenticationPresenter instance) {
    // A null target fails fast with NullPointerException before either injection step touches it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Set after the supertype step, so the subclass field is written last.
    instance.mNetworkDateSource = mNetworkDateSourceProvider.get();
  }

  public static MembersInjector<RealNameAuthenticationPresenter> create(
      MembersInjector<AppBasePresenter<RealNameAuthenticationMvpView>>
          supertypeInjector,
      Provider<NetworkDateSource> mNetworkDateSourceProvider) {
    return new RealNameAuthenticationPresenter_MembersInjector(
        supertypeInjector, mNetworkDateSourceProvider);
  }
}
