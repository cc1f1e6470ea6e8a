/*
 * Factory that builds a new ApplicationAuthorPresenter on each get(). The no-argument constructor
 * runs first, including its own component injection, and the stored MembersInjector then injects
 * the finished instance before it is returned.
 */
package com.lanvazo.mvppersenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ApplicationAuthorPresenter_Factory
    implements Factory<ApplicationAuthorPresenter> {
  private final MembersInjector<ApplicationAuthorPresenter> membersInjector;

  public ApplicationAuthorPresenter_Factory(
      MembersInjector<ApplicationAuthorPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public ApplicationAuthorPresenter get() {
    ApplicationAuthorPresenter instance = new ApplicationAuthorPresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ApplicationAuthorPresenter> create(
      MembersInjector<ApplicationAuthorPresenter> membersInjector) {
    return new ApplicationAuthorPresenter_Factory(membersInjector);
  }
}
