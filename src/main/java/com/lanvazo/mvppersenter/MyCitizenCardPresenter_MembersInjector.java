/*
 * Fills the injected fields of a MyCitizenCardPresenter. injectMembers throws NullPointerException
 * for a null instance, then runs the AppBasePresenter injector and sets mNetworkDateSource from
 * its provider. create() builds the injector from the two dependencies.
 */
package com.lanvazo.mvppersenter;

import com.lanvazo.mvpview.MyCitizenCardMvpView;
import com.lanvazo.retrofitrxjava.NetworkDateSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyCitizenCardPresenter_MembersInjector
    implements MembersInjector<MyCitizenCardPresenter> {
  private final MembersInjector<AppBasePresenter<MyCitizenCardMvpView>> supertypeInjector;
  private final Provider<NetworkDateSource> mNetworkDateSourceProvider;

  public MyCitizenCardPresenter_MembersInjector(
      MembersInjector<AppBasePresenter<MyCitizenCardMvpView>> supertypeInjector,
      Provider<NetworkDateSource> mNetworkDateSourceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mNetworkDateSourceProvider = mNetworkDateSourceProvider;
  }

  @Override
  public void injectMembers(MyCitizenCardPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype runs first, so fields declared in the base presenter are set before this
    // subclass's field.
    supertypeInjector.injectMembers(instance);
    instance.mNetworkDateSource = mNetworkDateSourceProvider.get();
  }

  public static MembersInjector<MyCitizenCardPresenter> create(
      MembersInjector<AppBasePresenter<MyCitizenCardMvpView>> supertypeInjector,
      Provider<NetworkDateSource> mNetworkDateSourceProvider) {
    return new MyCitizenCardPresenter_MembersInjector(
        supertypeInjector, mNetworkDateSourceProvider);
  }
}
