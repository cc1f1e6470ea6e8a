/*
 * Fills a MineFragment's injected fields for Dagger. injectMembers first runs the AppBaseFragment
 * injector on the instance, then sets mMinePresenter from its provider. create is the static
 * factory that pairs the two dependencies. A null instance throws NullPointerException before any
 * injection.
 */
package com.lanvazo.mvpview.fragment;

import com.lanvazo.mvppersenter.MinePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MineFragment_MembersInjector implements MembersInjector<MineFragment> {
  private final MembersInjector<AppBaseFragment> supertypeInjector;
  private final Provider<MinePresenter> mMinePresenterProvider;

  public MineFragment_MembersInjector(
      MembersInjector<AppBaseFragment> supertypeInjector,
      Provider<MinePresenter> mMinePresenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mMinePresenterProvider = mMinePresenterProvider;
  }

  @Override
  public void injectMembers(MineFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // get() is called on every injectMembers call; whether it returns a new or a shared presenter
    // depends on the provider's binding.
    instance.mMinePresenter = mMinePresenterProvider.get();
  }

  public static MembersInjector<MineFragment> create(
      MembersInjector<AppBaseFragment> supertypeInjector,
      Provider<MinePresenter> mMinePresenterProvider) {
    return new MineFragment_MembersInjector(supertypeInjector, mMinePresenterProvider);
  }
}
