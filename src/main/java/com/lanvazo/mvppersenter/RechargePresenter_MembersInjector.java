/*
 * Populates a RechargePresenter. After rejecting null, it lets the
 * AppBasePresenter<RechargeMvpView> injector fill inherited members, then assigns
 * mNetworkDateSource from the provider. create() and the constructor take the same two
 * collaborators.
 */
package com.lanvazo.mvppersenter;

import com.lanvazo.mvpview.RechargeMvpView;
import com.lanvazo.retrofitrxjava.NetworkDateSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RechargePresenter_MembersInjector implements MembersInjector<RechargePresenter> {
  private final MembersInjector<AppBasePresenter<RechargeMvpView>> supertypeInjector;
  private final Provider<NetworkDateSource> mNetworkDateSourceProvider;

  public RechargePresenter_MembersInjector(
      MembersInjector<AppBasePresenter<RechargeMvpView>> supertypeInjector,
      Provider<NetworkDateSource> mNetworkDateSourceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mNetworkDateSourceProvider = mNetworkDateSourceProvider;
  }

  @Override
  public void injectMembers(RechargePresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype step comes first, so the subclass's own field is set last, in order from base
    // type to subtype.
    supertypeInjector.injectMembers(instance);
    // A new get() call is made for each presenter injected.
    instance.mNetworkDateSource = mNetworkDateSourceProvider.get();
  }

  public static MembersInjector<RechargePresenter> create(
      MembersInjector<AppBasePresenter<RechargeMvpView>> supertypeInjector,
      Provider<NetworkDateSource> mNetworkDateSourceProvider) {
    return new RechargePresenter_MembersInjector(supertypeInjector, mNetworkDateSourceProvider);
  }
}
