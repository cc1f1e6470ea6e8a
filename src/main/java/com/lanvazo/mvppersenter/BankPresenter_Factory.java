/*
 * Factory for BankPresenter: each get() makes a new instance with the no-argument constructor and
 * then passes it to the stored MembersInjector, which assigns its injected field again.
 */
package com.lanvazo.mvppersenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class BankPresenter_Factory implements Factory<BankPresenter> {
  private final MembersInjector<BankPresenter> membersInjector;

  public BankPresenter_Factory(MembersInjector<BankPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public BankPresenter get() {
    BankPresenter instance = new BankPresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<BankPresenter> create(MembersInjector<BankPresenter> membersInjector) {
    return new BankPresenter_Factory(membersInjector);
  }
}
