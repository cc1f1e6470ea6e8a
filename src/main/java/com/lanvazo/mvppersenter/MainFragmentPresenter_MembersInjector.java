/*
 * Fills the injected fields of a MainFragmentPresenter. injectMembers first runs the injector for
 * the AppBasePresenter part, then sets mNetworkDateSource from its provider. A null instance
 * throws NullPointerException before anything is touched. create() builds the injector from the
 * two dependencies.
 */
package com.lanvazo.mvppersenter;

import com.lanvazo.mvpview.MainFragmentMvpView;
import com.lanvazo.retrofitrxjava.NetworkDateSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainFragmentPresenter_MembersInjector
    implements MembersInjector<MainFragmentPresenter> {
  private final MembersInjector<AppBasePresenter<MainFragmentMvpView>> supertypeInjector;
  private final Provider<NetworkDateSource> mNetworkDateSourceProvider;

  public MainFragmentPresenter_MembersInjector(
      MembersInjector<AppBasePresenter<MainFragmentMvpView>> supertypeInjector,
      Provider<NetworkDateSource> mNetworkDateSourceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mNetworkDateSourceProvider = mNetworkDateSourceProvider;
  }

  @Override
  public void injectMembers(MainFragmentPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype injector runs first, so the base presenter's fields are set before this
    // class's own field.
    supertypeInjector.injectMembers(instance);
    instance.mNetworkDateSource = mNetworkDateSourceProvider.get();
  }

  public static MembersInjector<MainFragmentPresenter> create(
      MembersInjector<AppBasePresenter<MainFragmentMvpView>> supertypeInjector,
      Provider<NetworkDateSource> mNetworkDateSourceProvider) {
    return new MainFragmentPresenter_MembersInjector(
        supertypeInjector, mNetworkDateSourceProvider);
  }
}
