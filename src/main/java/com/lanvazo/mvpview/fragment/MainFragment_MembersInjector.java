/*
 * Fills MainFragment's injected field. injectMembers first runs the AppBaseFragment injector and
 * then takes a fresh MainFragmentPresenter from its provider, so base-class members are ready
 * before the subclass field; create is a static factory equal to the constructor.
 */
package com.lanvazo.mvpview.fragment;

import com.lanvazo.mvppersenter.MainFragmentPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainFragment_MembersInjector implements MembersInjector<MainFragment> {
  private final MembersInjector<AppBaseFragment> supertypeInjector;
  private final Provider<MainFragmentPresenter> mMainFragmentPresenterProvider;

  public MainFragment_MembersInjector(
      MembersInjector<AppBaseFragment> supertypeInjector,
      Provider<MainFragmentPresenter> mMainFragmentPresenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mMainFragmentPresenterProvider = mMainFragmentPresenterProvider;
  }

  @Override
  public void injectMembers(MainFragment instance) {
    // A null fragment is rejected before any member is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mMainFragmentPresenter = mMainFragmentPresenterProvider.get();
  }

  public static MembersInjector<MainFragment> create(
      MembersInjector<AppBaseFragment> supertypeInjector,
      Provider<MainFragmentPresenter> mMainFragmentPresenterProvider) {
    return new MainFragment_MembersInjector(supertypeInjector, mMainFragmentPresenterProvider);
  }
}
