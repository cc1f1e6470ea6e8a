/*
 * Fills the injected fields of a MinePresenter. injectMembers rejects a null instance with
 * NullPointerException, runs the PersonInfoQueryPresenter injector, then sets mNetworkDateSource
 * from its provider. create() builds the injector from those two dependencies.
 */
package com.lanvazo.mvppersenter;

import com.lanvazo.mvpview.MineMvpView;
import com.lanvazo.retrofitrxjava.NetworkDateSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MinePresenter_MembersInjector
    implements MembersInjector<MinePresenter> {
  private final MembersInjector<PersonInfoQueryPresenter<MineMvpView>> supertypeInjector;
  private final Provider<NetworkDateSource> mNetworkDateSourceProvider;

  public MinePresenter_MembersInjector(
      MembersInjector<PersonInfoQueryPresenter<MineMvpView>> supertypeInjector,
      Provider<NetworkDateSource> mNetworkDateSourceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mNetworkDateSourceProvider = mNetworkDateSourceProvider;
  }

  @Override
  public void injectMembers(MinePresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype goes first, so the parent presenter's fields are in place before the subclass
    // field is set.
    supertypeInjector.injectMembers(instance);
    instance.mNetworkDateSource = mNetworkDateSourceProvider.get();
  }

  public static MembersInjector<MinePresenter> create(
      MembersInjector<PersonInfoQueryPresenter<MineMvpView>> supertypeInjector,
      Provider<NetworkDateSource> mNetworkDateSourceProvider) {
    return new MinePresenter_MembersInjector(supertypeInjector, mNetworkDateSourceProvider);
  }
}
