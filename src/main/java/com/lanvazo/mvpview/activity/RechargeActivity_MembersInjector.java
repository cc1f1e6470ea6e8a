/*
 * Fills RechargeActivity's two presenter fields. It first runs the AppBaseActivity injector, then
 * takes a value from each Provider and assigns it straight to the package-visible field.
 */
package com.lanvazo.mvpview.activity;

import com.lanvazo.mvppersenter.MyBankCardPresenter;
import com.lanvazo.mvppersenter.RechargePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RechargeActivity_MembersInjector implements MembersInjector<RechargeActivity> {
  private final MembersInjector<AppBaseActivity> supertypeInjector;
  private final Provider<RechargePresenter> rechargePresenterProvider;
  private final Provider<MyBankCardPresenter> mMyBankCardPresenterProvider;

  public RechargeActivity_MembersInjector(
      MembersInjector<AppBaseActivity> supertypeInjector,
      Provider<RechargePresenter> rechargePresenterProvider,
      Provider<MyBankCardPresenter> mMyBankCardPresenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.rechargePresenterProvider = rechargePresenterProvider;
    this.mMyBankCardPresenterProvider = mMyBankCardPresenterProvider;
  }

  @Override
  public void injectMembers(RechargeActivity instance) {
    // Fails fast before touching either the supertype injector or any provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are injected first, so they are in place before the subclass fields are
    // set.
    supertypeInjector.injectMembers(instance);
    instance.rechargePresenter = rechargePresenterProvider.get();
    instance.mMyBankCardPresenter = mMyBankCardPresenterProvider.get();
  }

  /**
   * Static factory equivalent to calling the constructor with the same three arguments.
   */
  public static MembersInjector<RechargeActivity> create(
      MembersInjector<AppBaseActivity> supertypeInjector,
      Provider<RechargePresenter> rechargePresenterProvider,
      Provider<MyBankCardPresenter> mMyBankCardPresenterProvider) {
    return new RechargeActivity_MembersInjector(
        supertypeInjector, rechargePresenterProvider, mMyBankCardPresenterProvider);
  }
}
