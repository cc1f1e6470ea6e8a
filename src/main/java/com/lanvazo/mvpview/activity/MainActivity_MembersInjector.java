/*
 * Fills MainActivity's injected field. injectMembers runs the AppBaseActivity injector first, so
 * base-class members are set before mMainActPresenter gets an instance from its provider. create
 * is a static factory that builds the same injector.
 */
package com.lanvazo.mvpview.activity;

import com.lanvazo.mvppersenter.MainActPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final MembersInjector<AppBaseActivity> supertypeInjector;
  private final Provider<MainActPresenter> mMainActPresenterProvider;

  public MainActivity_MembersInjector(
      MembersInjector<AppBaseActivity> supertypeInjector,
      Provider<MainActPresenter> mMainActPresenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mMainActPresenterProvider = mMainActPresenterProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // A null target fails with NullPointerException before either injector or the provider is
    // touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The presenter comes from the provider on each injectMembers call.
    instance.mMainActPresenter = mMainActPresenterProvider.get();
  }

  public static MembersInjector<MainActivity> create(
      MembersInjector<AppBaseActivity> supertypeInjector,
      Provider<MainActPresenter> mMainActPresenterProvider) {
    return new MainActivity_MembersInjector(supertypeInjector, mMainActPresenterProvider);
  }
}
