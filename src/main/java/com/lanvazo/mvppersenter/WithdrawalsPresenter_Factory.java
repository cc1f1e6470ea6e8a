/*
 * Supplies WithdrawalsPresenter instances. get constructs a new presenter, whose constructor
 * already injects through the component, then runs the stored members injector on it and returns
 * it, so no instance is reused between calls.
 */
package com.lanvazo.mvppersenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class WithdrawalsPresenter_Factory implements Factory<WithdrawalsPresenter> {
  private final MembersInjector<WithdrawalsPresenter> membersInjector;

  public WithdrawalsPresenter_Factory(MembersInjector<WithdrawalsPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public WithdrawalsPresenter get() {
    WithdrawalsPresenter presenter = new WithdrawalsPresenter();
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<WithdrawalsPresenter> create(
      MembersInjector<WithdrawalsPresenter> membersInjector) {
    return new WithdrawalsPresenter_Factory(membersInjector);
  }
}
