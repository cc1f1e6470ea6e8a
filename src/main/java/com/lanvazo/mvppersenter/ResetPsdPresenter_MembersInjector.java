/*
 * Injects a ResetPsdPresenter in two steps: inherited AppBasePresenter fields through the
 * supertype injector, then mNetworkDateSource from its provider. This order means base-class
 * fields are set before the subclass field.
 */
package com.lanvazo.mvppersenter;

import com.lanvazo.mvpview.ResetPsdMvpView;
import com.lanvazo.retrofitrxjava.NetworkDateSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetPsdPresenter_MembersInjector
    implements MembersInjector<ResetPsdPresenter> {
  private final MembersInjector<AppBasePresenter<ResetPsdMvpView>> supertypeInjector;
  private final Provider<NetworkDateSource> mNetworkDateSourceProvider;

  public ResetPsdPresenter_MembersInjector(
      MembersInjector<AppBasePresenter<ResetPsdMvpView>> supertypeInjector,
      Provider<NetworkDateSource> mNetworkDateSourceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mNetworkDateSourceProvider = mNetworkDateSourceProvider;
  }

  @Override
  public void injectMembers(ResetPsdPresenter instance) {
    // Rejects a null target with a NullPointerException carrying a message, before any injection
    // step runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mNetworkDateSource = mNetworkDateSourceProvider.get();
  }

  /**
   * Factory method that stores both arguments as given.
   */
  public static MembersInjector<ResetPsdPresenter> create(
      MembersInjector<AppBasePresenter<ResetPsdMvpView>> supertypeInjector,
      Provider<NetworkDateSource> mNetworkDateSourceProvider) {
    return new ResetPsdPresenter_MembersInjector(supertypeInjector, mNetworkDateSourceProvider);
  }
}
