/*
 * Dagger factory for MyCitizenCardPresenter. get() creates an instance through the no-argument
 * constructor, lets the members injector fill its injected fields, and returns it; create() simply
 * wraps the injector.
 */
package com.lanvazo.mvppersenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class MyCitizenCardPresenter_Factory implements Factory<MyCitizenCardPresenter> {
  private final MembersInjector<MyCitizenCardPresenter> membersInjector;

  public MyCitizenCardPresenter_Factory(MembersInjector<MyCitizenCardPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public MyCitizenCardPresenter get() {
    MyCitizenCardPresenter instance = new MyCitizenCardPresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MyCitizenCardPresenter> create(
      MembersInjector<MyCitizenCardPresenter> membersInjector) {
    return new MyCitizenCardPresenter_Factory(membersInjector);
  }
}
