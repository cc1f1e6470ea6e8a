/*
 * Dagger members injector for BindBankCardActivity. It first runs the injector for
 * AppBaseActivity's fields and then fills the two presenter fields from their providers; create is
 * the factory that builds it from these three dependencies.
 */
package com.lanvazo.mvpview.activity;

import com.lanvazo.mvppersenter.RealNameAuthenticationPresenter;
import com.lanvazo.mvppersenter.RealPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BindBankCardActivity_MembersInjector implements MembersInjector<BindBankCardActivity> {
  private final MembersInjector<AppBaseActivity> supertypeInjector;
  private final Provider<RealNameAuthenticationPresenter> realNameAuthenticationPresenterProvider;
  private final Provider<RealPresenter> realPresenterProvider;

  public BindBankCardActivity_MembersInjector(MembersInjector<AppBaseActivity> supertypeInjector,
      Provider<RealNameAuthenticationPresenter> realNameAuthenticationPresenterProvider,
      Provider<RealPresenter> realPresenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.realNameAuthenticationPresenterProvider = realNameAuthenticationPresenterProvider;
    this.realPresenterProvider = realPresenterProvider;
  }

  @Override
  public void injectMembers(BindBankCardActivity instance) {
    // A null activity is rejected before any injector or provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are injected first, then this class's own fields.
    supertypeInjector.injectMembers(instance);
    // Each injection calls get on its provider; whether that returns a shared presenter or a new
    // one depends on how the provider was bound.
    instance.realNameAuthenticationPresenter = realNameAuthenticationPresenterProvider.get();
    instance.realPresenter = realPresenterProvider.get();
  }

  public static MembersInjector<BindBankCardActivity> create(MembersInjector<AppBaseActivity> supertypeInjector,
      Provider<RealNameAuthenticationPresenter> realNameAuthenticationPresenterProvider,
      Provider<RealPresenter> realPresenterProvider) {
    return new BindBankCardActivity_MembersInjector(
        supertypeInjector, realNameAuthenticationPresenterProvider, realPresenterProvider);
  }
}
