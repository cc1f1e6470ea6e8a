/*
 * Fills the injected members of a RealNameAuthenticationActivity. The AppBaseActivity injector
 * fills the inherited fields first, then a RealPresenter from the provider goes into
 * realPresenter. create builds the same object as the constructor.
 */
package com.lanvazo.mvpview.activity;

import com.lanvazo.mvppersenter.RealPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RealNameAuthenticationActivity_MembersInjector implements MembersInjector<RealNameAuthenticationActivity> {
  private final MembersInjector<AppBaseActivity> supertypeInjector;
  private final Provider<RealPresenter> realPresenterProvider;

  public RealNameAuthenticationActivity_MembersInjector(
      MembersInjector<AppBaseActivity> supertypeInjector,
      Provider<RealPresenter> realPresenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.realPresenterProvider = realPresenterProvider;
  }

  @Override
  public void injectMembers(RealNameAuthenticationActivity instance) {
    // A null instance is rejected before anything is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers((AppBaseActivity) instance);
    // Calls get() on each injection, so whether activities share a presenter depends on the
    // provider.
    instance.realPresenter = realPresenterProvider.get();
  }

  public static MembersInjector<RealNameAuthenticationActivity> create(
      MembersInjector<AppBaseActivity> supertypeInjector,
      Provider<RealPresenter> realPresenterProvider) {
    return new RealNameAuthenticationActivity_MembersInjector(
        supertypeInjector, realPresenterProvider);
  }
}
