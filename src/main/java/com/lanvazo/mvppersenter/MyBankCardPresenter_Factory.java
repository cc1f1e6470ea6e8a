/*
 * Dagger factory for MyBankCardPresenter. get() builds an instance with the no-argument
 * constructor, lets the members injector set its fields, and returns it; create() just wraps the
 * injector.
 */
package com.lanvazo.mvppersenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class MyBankCardPresenter_Factory implements Factory<MyBankCardPresenter> {
  private final MembersInjector<MyBankCardPresenter> membersInjector;

  public MyBankCardPresenter_Factory(MembersInjector<MyBankCardPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public MyBankCardPresenter get() {
    MyBankCardPresenter instance = new MyBankCardPresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MyBankCardPresenter> create(
      MembersInjector<MyBankCardPresenter> membersInjector) {
    return new MyBankCardPresenter_Factory(membersInjector);
  }
}
