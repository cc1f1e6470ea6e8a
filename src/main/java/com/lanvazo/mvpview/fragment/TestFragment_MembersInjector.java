/*
 * Fills a TestFragment's loginPresenter for Dagger. injectMembers rejects a null instance with
 * NullPointerException, runs the AppBaseFragment injector, then assigns the presenter from its
 * provider. create is the static factory for the pair.
 */
package com.lanvazo.mvpview.fragment;

import com.lanvazo.mvppersenter.LoginPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TestFragment_MembersInjector implements MembersInjector<TestFragment> {
  private final MembersInjector<AppBaseFragment> supertypeInjector;
  private final Provider<LoginPresenter> loginPresenterProvider;

  public TestFragment_MembersInjector(
      MembersInjector<AppBaseFragment> supertypeInjector,
      Provider<LoginPresenter> loginPresenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.loginPresenterProvider = loginPresenterProvider;
  }

  @Override
  public void injectMembers(TestFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are filled before this type's own, so base members are ready when
    // loginPresenter is set.
    supertypeInjector.injectMembers(instance);
    instance.loginPresenter = loginPresenterProvider.get();
  }

  public static MembersInjector<TestFragment> create(
      MembersInjector<AppBaseFragment> supertypeInjector,
      Provider<LoginPresenter> loginPresenterProvider) {
    return new TestFragment_MembersInjector(supertypeInjector, loginPresenterProvider);
  }
}
