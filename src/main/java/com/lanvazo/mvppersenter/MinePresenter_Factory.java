/*
 * Dagger factory for MinePresenter. get() calls the no-argument constructor, lets the members
 * injector fill its fields, and returns the instance; create() only wraps the injector.
 */
package com.lanvazo.mvppersenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class MinePresenter_Factory implements Factory<MinePresenter> {
  private final MembersInjector<MinePresenter> membersInjector;

  public MinePresenter_Factory(MembersInjector<MinePresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public MinePresenter get() {
    MinePresenter instance = new MinePresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MinePresenter> create(MembersInjector<MinePresenter> membersInjector) {
    return new MinePresenter_Factory(membersInjector);
  }
}
