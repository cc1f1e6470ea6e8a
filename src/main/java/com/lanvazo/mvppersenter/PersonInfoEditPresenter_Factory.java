/*
 * Dagger factory for PersonInfoEditPresenter. get() constructs the presenter with its no-argument
 * constructor and then passes it to the stored members injector; create() wraps that injector in a
 * new factory.
 */
package com.lanvazo.mvppersenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PersonInfoEditPresenter_Factory implements Factory<PersonInfoEditPresenter> {
  private final MembersInjector<PersonInfoEditPresenter> personInfoEditPresenterMembersInjector;

  public PersonInfoEditPresenter_Factory(
      MembersInjector<PersonInfoEditPresenter> personInfoEditPresenterMembersInjector) {
    this.personInfoEditPresenterMembersInjector = personInfoEditPresenterMembersInjector;
  }

  @Override
  public PersonInfoEditPresenter get() {
    PersonInfoEditPresenter presenter = new PersonInfoEditPresenter();
    // Runs after the constructor's own getComponent().inject(this), so the injector's field values
    // are the ones left in place.
    personInfoEditPresenterMembersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<PersonInfoEditPresenter> create(
      MembersInjector<PersonInfoEditPresenter> personInfoEditPresenterMembersInjector) {
    return new PersonInfoEditPresenter_Factory(personInfoEditPresenterMembersInjector);
  }
}
