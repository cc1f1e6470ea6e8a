/*
 * Fills the injected members of a PersonInfoEditActivity. injectMembers first lets the
 * AppBaseActivity injector fill the inherited fields, then takes a presenter from the provider and
 * stores it in mPersonInfoEditPresenter. create is a static factory that builds the same object as
 * the constructor.
 */
package com.lanvazo.mvpview.activity;

import com.lanvazo.mvppersenter.PersonInfoEditPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonInfoEditActivity_MembersInjector implements MembersInjector<PersonInfoEditActivity> {
  private final MembersInjector<AppBaseActivity> supertypeInjector;
  private final Provider<PersonInfoEditPresenter> mPersonInfoEditPresenterProvider;

  public PersonInfoEditActivity_MembersInjector(
      MembersInjector<AppBaseActivity> supertypeInjector,
      Provider<PersonInfoEditPresenter> mPersonInfoEditPresenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mPersonInfoEditPresenterProvider = mPersonInfoEditPresenterProvider;
  }

  @Override
  public void injectMembers(PersonInfoEditActivity instance) {
    // A null instance is rejected before either injector or provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers((AppBaseActivity) instance);
    // Calls get() once per injection, so whether activities share a presenter depends on the
    // provider.
    instance.mPersonInfoEditPresenter = mPersonInfoEditPresenterProvider.get();
  }

  public static MembersInjector<PersonInfoEditActivity> create(
      MembersInjector<AppBaseActivity> supertypeInjector,
      Provider<PersonInfoEditPresenter> mPersonInfoEditPresenterProvider) {
    return new PersonInfoEditActivity_MembersInjector(
        supertypeInjector, mPersonInfoEditPresenterProvider);
  }
}
