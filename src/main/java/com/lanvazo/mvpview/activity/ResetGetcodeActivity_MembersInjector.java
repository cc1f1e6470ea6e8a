/*
 * Injects ResetGetcodeActivity by running the AppBaseActivity injector first and then assigning
 * the presenter taken from its Provider. Null instances are rejected.
 */
package com.lanvazo.mvpview.activity;

import com.lanvazo.mvppersenter.ResetGetCodePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetGetcodeActivity_MembersInjector
    implements MembersInjector<ResetGetcodeActivity> {
  private final MembersInjector<AppBaseActivity> supertypeInjector;
  private final Provider<ResetGetCodePresenter> resetGetCodePresenterProvider;

  public ResetGetcodeActivity_MembersInjector(
      MembersInjector<AppBaseActivity> supertypeInjector,
      Provider<ResetGetCodePresenter> resetGetCodePresenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.resetGetCodePresenterProvider = resetGetCodePresenterProvider;
  }

  @Override
  public void injectMembers(ResetGetcodeActivity instance) {
    // Throws before either the supertype injector or the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class injection comes first so inherited members are ready before the presenter field
    // is set.
    supertypeInjector.injectMembers(instance);
    instance.resetGetCodePresenter = resetGetCodePresenterProvider.get();
  }

  /**
   * Static factory that simply forwards its two arguments to the constructor.
   */
  public static MembersInjector<ResetGetcodeActivity> create(
      MembersInjector<AppBaseActivity> supertypeInjector,
      Provider<ResetGetCodePresenter> resetGetCodePresenterProvider) {
    return new ResetGetcodeActivity_MembersInjector(
        supertypeInjector, resetGetCodePresenterProvider);
  }
}
