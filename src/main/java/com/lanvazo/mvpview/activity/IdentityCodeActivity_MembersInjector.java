/*
 * Fills an IdentityCodeActivity's injected fields. injectMembers runs the AppBaseActivity injector
 * for the inherited fields first, then sets presenter from its provider. create is a static
 * shortcut for the constructor.
 */
package com.lanvazo.mvpview.activity;

import com.lanvazo.mvppersenter.IdentityCodePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IdentityCodeActivity_MembersInjector
    implements MembersInjector<IdentityCodeActivity> {
  private final MembersInjector<AppBaseActivity> supertypeInjector;
  private final Provider<IdentityCodePresenter> presenterProvider;

  public IdentityCodeActivity_MembersInjector(
      MembersInjector<AppBaseActivity> supertypeInjector,
      Provider<IdentityCodePresenter> presenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(IdentityCodeActivity instance) {
    // Rejects a null target up front, so a failed injection never half-fills an object.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // One provider call per injection, so sharing of the presenter between activities follows the
    // provider's binding.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<IdentityCodeActivity> create(
      MembersInjector<AppBaseActivity> supertypeInjector,
      Provider<IdentityCodePresenter> presenterProvider) {
    return new IdentityCodeActivity_MembersInjector(supertypeInjector, presenterProvider);
  }
}
