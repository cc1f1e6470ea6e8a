/*
 * Fills MyBankCardActivity's two injected presenters. injectMembers runs the AppBaseActivity
 * injector first, then takes one instance from each provider. create is a static factory for the
 * same injector.
 */
package com.lanvazo.mvpview.activity;

import com.lanvazo.mvppersenter.MyBankCardPresenter;
import com.lanvazo.mvppersenter.RechargePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyBankCardActivity_MembersInjector
    implements MembersInjector<MyBankCardActivity> {
  private final MembersInjector<AppBaseActivity> supertypeInjector;
  private final Provider<MyBankCardPresenter> mMyBankCardPresenterProvider;
  private final Provider<RechargePresenter> rechargePresenterProvider;

  public MyBankCardActivity_MembersInjector(
      MembersInjector<AppBaseActivity> supertypeInjector,
      Provider<MyBankCardPresenter> mMyBankCardPresenterProvider,
      Provider<RechargePresenter> rechargePresenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mMyBankCardPresenterProvider = mMyBankCardPresenterProvider;
    this.rechargePresenterProvider = rechargePresenterProvider;
  }

  @Override
  public void injectMembers(MyBankCardActivity instance) {
    // A null target fails with NullPointerException before any injector or provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members first, then the two presenters, so the subclass fields are set on top of
    // a fully injected base.
    supertypeInjector.injectMembers(instance);
    // Each injectMembers call asks both providers again, so the target gets whatever instances
    // they return at that moment.
    instance.mMyBankCardPresenter = mMyBankCardPresenterProvider.get();
    instance.rechargePresenter = rechargePresenterProvider.get();
  }

  public static MembersInjector<MyBankCardActivity> create(
      MembersInjector<AppBaseActivity> supertypeInjector,
      Provider<MyBankCardPresenter> mMyBankCardPresenterProvider,
      Provider<RechargePresenter> rechargePresenterProvider) {
    return new MyBankCardActivity_MembersInjector(
        supertypeInjector, mMyBankCardPresenterProvider, rechargePresenterProvider);
  }
}
