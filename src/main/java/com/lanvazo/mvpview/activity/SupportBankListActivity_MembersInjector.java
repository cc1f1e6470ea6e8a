/*
 * Fills the injectable fields of a SupportBankListActivity: AppBaseActivity's injector runs first,
 * then a BankPresenter from the Provider is put in bankPresenter.
 */
package com.lanvazo.mvpview.activity;

import com.lanvazo.mvppersenter.BankPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SupportBankListActivity_MembersInjector implements MembersInjector<SupportBankListActivity> {
  private final MembersInjector<AppBaseActivity> supertypeInjector;
  private final Provider<BankPresenter> bankPresenterProvider;

  public SupportBankListActivity_MembersInjector(
      MembersInjector<AppBaseActivity> supertypeInjector,
      Provider<BankPresenter> bankPresenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.bankPresenterProvider = bankPresenterProvider;
  }

  @Override
  public void injectMembers(SupportBankListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are set first. A null instance has already thrown above, so neither
    // injector ever receives null.
    supertypeInjector.injectMembers(instance);
    instance.bankPresenter = bankPresenterProvider.get();
  }

  public static MembersInjector<SupportBankListActivity> create(
      MembersInjector<AppBaseActivity> supertypeInjector,
      Provider<BankPresenter> bankPresenterProvider) {
    return new SupportBankListActivity_MembersInjector(supertypeInjector, bankPresenterProvider);
  }
}
