/*
 * Fills the injectable fields of a ResetGetCodePresenter. injectMembers first delegates to the
 * injector for AppBasePresenter so inherited fields are set, then takes a NetworkDateSource from
 * its provider and stores it in mNetworkDateSource. The static create method wraps both
 * collaborators.
 */
package com.lanvazo.mvppersenter;

import com.lanvazo.mvpview.ResetGetCodeMvpView;
import com.lanvazo.retrofitrxjava.NetworkDateSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetGetCodePresenter_MembersInjector
    implements MembersInjector<ResetGetCodePresenter> {
  private final MembersInjector<AppBasePresenter<ResetGetCodeMvpView>> supertypeInjector;
  private final Provider<NetworkDateSource> mNetworkDateSourceProvider;

  public ResetGetCodePresenter_MembersInjector(
      MembersInjector<AppBasePresenter<ResetGetCodeMvpView>> supertypeInjector,
      Provider<NetworkDateSource> mNetworkDateSourceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mNetworkDateSourceProvider = mNetworkDateSourceProvider;
  }

  @Override
  public void injectMembers(ResetGetCodePresenter instance) {
    // A null instance fails at once with a NullPointerException, before either the injector or the
    // provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Provider.get is called on every injection, so whether presenters share one NetworkDateSource
    // depends on the provider's scope.
    instance.mNetworkDateSource = mNetworkDateSourceProvider.get();
  }

  public static MembersInjector<ResetGetCodePresenter> create(
      MembersInjector<AppBasePresenter<ResetGetCodeMvpView>> supertypeInjector,
      Provider<NetworkDateSource> mNetworkDateSourceProvider) {
    return new ResetGetCodePresenter_MembersInjector(supertypeInjector, mNetworkDateSourceProvider);
  }
}
