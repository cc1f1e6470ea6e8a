/*
 * Injects a RealPresenter in two steps after a null check. The
 * PersonInfoQueryPresenter<PersonInfoQueryMvpView> injector handles inherited members, then the
 * provider's NetworkDateSource goes into the field that RealPresenter declares. The supertype
 * injector and the provider are supplied through the constructor or create().
 */
package com.lanvazo.mvppersenter;

import com.lanvazo.mvpview.PersonInfoQueryMvpView;
import com.lanvazo.retrofitrxjava.NetworkDateSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RealPresenter_MembersInjector implements MembersInjector<RealPresenter> {
  private final MembersInjector<PersonInfoQueryPresenter<PersonInfoQueryMvpView>>
      supertypeInjector;
  private final Provider<NetworkDateSource> mNetworkDateSourceProvider;

  public RealPresenter_MembersInjector(
      MembersInjector<PersonInfoQueryPresenter<PersonInfoQueryMvpView>>
          supertypeInjector,
      Provider<NetworkDateSource> mNetworkDateSourceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mNetworkDateSourceProvider = mNetworkDateSourceProvider;
  }

  @Override
  public void injectMembers(RealPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The static type RealPresenter selects the subclass field, so this assignment does not reach
    // the same-named field in PersonInfoQueryPresenter.
    instance.mNetworkDateSource = mNetworkDateSourceProvider.get();
  }

  public static MembersInjector<RealPresenter> create(
      MembersInjector<PersonInfoQueryPresenter<PersonInfoQueryMvpView>>
          supertypeInjector,
      Provider<NetworkDateSource> mNetworkDateSourceProvider) {
    return new RealPresenter_MembersInjector(supertypeInjector, mNetworkDateSourceProvider);
  }
}
