/*
 * Fills the injected fields of a MyBankCardPresenter. A null instance throws NullPointerException
 * at once. Otherwise the AppBasePresenter injector runs first and mNetworkDateSource is then taken
 * from its provider. create() builds the injector from those two dependencies.
 */
package com.lanvazo.mvppersenter;

import com.lanvazo.mvpview.MyBankCardMvpView;
import com.lanvazo.retrofitrxjava.NetworkDateSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyBankCardPresenter_MembersInjector
    implements MembersInjector<MyBankCardPresenter> {
  private final MembersInjector<AppBasePresenter<MyBankCardMvpView>> supertypeInjector;
  private final Provider<NetworkDateSource> mNetworkDateSourceProvider;

  public MyBankCardPresenter_MembersInjector(
      MembersInjector<AppBasePresenter<MyBankCardMvpView>> supertypeInjector,
      Provider<NetworkDateSource> mNetworkDateSourceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mNetworkDateSourceProvider = mNetworkDateSourceProvider;
  }

  @Override
  public void injectMembers(MyBankCardPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base presenter's members are injected before this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.mNetworkDateSource = mNetworkDateSourceProvider.get();
  }

  public static MembersInjector<MyBankCardPresenter> create(
      MembersInjector<AppBasePresenter<MyBankCardMvpView>> supertypeInjector,
      Provider<NetworkDateSource> mNetworkDateSourceProvider) {
    return new MyBankCardPresenter_MembersInjector(
        supertypeInjector, mNetworkDateSourceProvider);
  }
}
