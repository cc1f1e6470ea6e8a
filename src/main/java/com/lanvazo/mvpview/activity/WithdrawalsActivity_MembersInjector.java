/*
 * Fills the injectable fields of a WithdrawalsActivity: AppBaseActivity's fields first, then a
 * WithdrawalsPresenter and a MyBankCardPresenter, each taken from its own Provider. create is a
 * static factory that takes the same three arguments as the constructor.
 */
package com.lanvazo.mvpview.activity;

import com.lanvazo.mvppersenter.MyBankCardPresenter;
import com.lanvazo.mvppersenter.WithdrawalsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WithdrawalsActivity_MembersInjector implements MembersInjector<WithdrawalsActivity> {
  private final MembersInjector<AppBaseActivity> supertypeInjector;
  private final Provider<WithdrawalsPresenter> mWithdrawalsPresenterProvider;
  private final Provider<MyBankCardPresenter> mMyBankCardPresenterProvider;

  public WithdrawalsActivity_MembersInjector(
      MembersInjector<AppBaseActivity> supertypeInjector,
      Provider<WithdrawalsPresenter> mWithdrawalsPresenterProvider,
      Provider<MyBankCardPresenter> mMyBankCardPresenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mWithdrawalsPresenterProvider = mWithdrawalsPresenterProvider;
    this.mMyBankCardPresenterProvider = mMyBankCardPresenterProvider;
  }

  @Override
  public void injectMembers(WithdrawalsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class injection runs first, and the two presenters are then assigned in order. Each
    // call to injectMembers asks both providers for an instance again.
    supertypeInjector.injectMembers(instance);
    instance.mWithdrawalsPresenter = mWithdrawalsPresenterProvider.get();
    instance.mMyBankCardPresenter = mMyBankCardPresenterProvider.get();
  }

  /**
   * Returns a new injector on each call, with the given providers kept as they are passed.
   */
  public static MembersInjector<WithdrawalsActivity> create(
      MembersInjector<AppBaseActivity> supertypeInjector,
      Provider<WithdrawalsPresenter> mWithdrawalsPresenterProvider,
      Provider<MyBankCardPresenter> mMyBankCardPresenterProvider) {
    return new WithdrawalsActivity_MembersInjector(supertypeInjector, mWithdrawalsPresenterProvider, mMyBankCardPresenterProvider);
  }
}
