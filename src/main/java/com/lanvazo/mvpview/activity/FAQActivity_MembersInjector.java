/*
 * Fills an FAQActivity's injected fields. injectMembers first lets the AppBaseActivity injector
 * fill the inherited fields, then sets faqPresenter from its provider. create only wraps the
 * constructor.
 */
package com.lanvazo.mvpview.activity;

import com.lanvazo.mvppersenter.FAQPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FAQActivity_MembersInjector
    implements MembersInjector<FAQActivity> {
  private final MembersInjector<AppBaseActivity> supertypeInjector;
  private final Provider<FAQPresenter> faqPresenterProvider;

  public FAQActivity_MembersInjector(
      MembersInjector<AppBaseActivity> supertypeInjector,
      Provider<FAQPresenter> faqPresenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.faqPresenterProvider = faqPresenterProvider;
  }

  @Override
  public void injectMembers(FAQActivity instance) {
    // A null instance is rejected before either injector sees it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked once per injection, so whether activities share one presenter depends
    // on how that provider is bound.
    instance.faqPresenter = faqPresenterProvider.get();
  }

  public static MembersInjector<FAQActivity> create(
      MembersInjector<AppBaseActivity> supertypeInjector,
      Provider<FAQPresenter> faqPresenterProvider) {
    return new FAQActivity_MembersInjector(supertypeInjector, faqPresenterProvider);
  }
}
