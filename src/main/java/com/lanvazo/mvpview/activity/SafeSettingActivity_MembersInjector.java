/*
 * Fills the injectable fields of a SafeSettingActivity: the base-class injector runs first, then a
 * ResetGetCodePresenter taken from its Provider is stored in the activity's field.
 */
package com.lanvazo.mvpview.activity;

import com.lanvazo.mvppersenter.ResetGetCodePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SafeSettingActivity_MembersInjector implements MembersInjector<SafeSettingActivity> {
  private final MembersInjector<AppBaseActivity> supertypeInjector;
  private final Provider<ResetGetCodePresenter> resetGetCodePresenterProvider;

  public SafeSettingActivity_MembersInjector(
      MembersInjector<AppBaseActivity> supertypeInjector,
      Provider<ResetGetCodePresenter> resetGetCodePresenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.resetGetCodePresenterProvider = resetGetCodePresenterProvider;
  }

  @Override
  public void injectMembers(SafeSettingActivity instance) {
    // A null activity is rejected with a NullPointerException before any provider is asked for an
    // instance.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class members are injected first, so every AppBaseActivity field is set before the
    // subclass field is assigned.
    supertypeInjector.injectMembers(instance);
    instance.resetGetCodePresenter = resetGetCodePresenterProvider.get();
  }

  public static MembersInjector<SafeSettingActivity> create(
      MembersInjector<AppBaseActivity> supertypeInjector,
      Provider<ResetGetCodePresenter> resetGetCodePresenterProvider) {
    return new SafeSettingActivity_MembersInjector(supertypeInjector, resetGetCodePresenterProvider);
  }
}
