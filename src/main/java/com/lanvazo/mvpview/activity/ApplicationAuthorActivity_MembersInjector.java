/*
 * Fills ApplicationAuthorActivity for dependency injection: the supertype injector sets the
 * AppBaseActivity members first, then presenter is taken from its Provider on each injectMembers
 * call.
 */
package com.lanvazo.mvpview.activity;

import com.lanvazo.mvppersenter.ApplicationAuthorPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApplicationAuthorActivity_MembersInjector implements MembersInjector<ApplicationAuthorActivity> {
  private final MembersInjector<AppBaseActivity> supertypeInjector;
  private final Provider<ApplicationAuthorPresenter> presenterProvider;

  public ApplicationAuthorActivity_MembersInjector(
      MembersInjector<AppBaseActivity> supertypeInjector,
      Provider<ApplicationAuthorPresenter> presenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ApplicationAuthorActivity instance) {
    // A null instance fails with NullPointerException before any member is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<ApplicationAuthorActivity> create(
      MembersInjector<AppBaseActivity> supertypeInjector,
      Provider<ApplicationAuthorPresenter> presenterProvider) {
    return new ApplicationAuthorActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}
