/*
 * Factory for FAQPresenter: each get() builds a fresh instance with the no-argument constructor,
 * then runs the stored MembersInjector on it before returning it.
 */
package com.lanvazo.mvppersenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class FAQPresenter_Factory implements Factory<FAQPresenter> {
  private final MembersInjector<FAQPresenter> membersInjector;

  public FAQPresenter_Factory(MembersInjector<FAQPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public FAQPresenter get() {
    FAQPresenter instance = new FAQPresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<FAQPresenter> create(MembersInjector<FAQPresenter> membersInjector) {
    return new FAQPresenter_Factory(membersInjector);
  }
}
