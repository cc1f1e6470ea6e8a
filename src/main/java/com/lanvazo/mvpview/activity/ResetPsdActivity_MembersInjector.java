/*
 * Injects ResetPsdActivity by first running the AppBaseActivity injector, then assigning the
 * presenter from its Provider.
 */
package com.lanvazo.mvpview.activity;

import com.lanvazo.mvppersenter.ResetPsdPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetPsdActivity_MembersInjector implements MembersInjector<ResetPsdActivity> {
  private final MembersInjector<AppBaseActivity> supertypeInjector;
  private final Provider<ResetPsdPresenter> resetPsdPresenterProvider;

  public ResetPsdActivity_MembersInjector(
      MembersInjector<AppBaseActivity> supertypeInjector,
      Provider<ResetPsdPresenter> resetPsdPresenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.resetPsdPresenterProvider = resetPsdPresenterProvider;
  }

  @Override
  public void injectMembers(ResetPsdActivity instance) {
    // Rejects a null instance before either injector is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members are injected before the subclass presenter field.
    supertypeInjector.injectMembers(instance);
    instance.resetPsdPresenter = resetPsdPresenterProvider.get();
  }

  /**
   * Static factory equivalent to the constructor.
   */
  public static MembersInjector<ResetPsdActivity> create(
      MembersInjector<AppBaseActivity> supertypeInjector,
      Provider<ResetPsdPresenter> resetPsdPresenterProvider) {
    return new ResetPsdActivity_MembersInjector(supertypeInjector, resetPsdPresenterProvider);
  }
}
