/*
 * Factory for BillPresenter: each get() makes a new instance with the no-argument constructor,
 * then runs the stored MembersInjector on it before returning it.
 */
package com.lanvazo.mvppersenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class BillPresenter_Factory implements Factory<BillPresenter> {
  private final MembersInjector<BillPresenter> membersInjector;

  public BillPresenter_Factory(MembersInjector<BillPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public BillPresenter get() {
    BillPresenter instance = new BillPresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<BillPresenter> create(MembersInjector<BillPresenter> membersInjector) {
    return new BillPresenter_Factory(membersInjector);
  }
}
