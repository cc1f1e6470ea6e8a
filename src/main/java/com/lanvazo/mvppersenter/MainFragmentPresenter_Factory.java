/*
 * Dagger factory for MainFragmentPresenter. get() creates an instance with the no-argument
 * constructor, lets the members injector fill its injected fields, and only then returns it;
 * create() just wraps the injector.
 */
package com.lanvazo.mvppersenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class MainFragmentPresenter_Factory implements Factory<MainFragmentPresenter> {
  private final MembersInjector<MainFragmentPresenter> membersInjector;

  public MainFragmentPresenter_Factory(MembersInjector<MainFragmentPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public MainFragmentPresenter get() {
    MainFragmentPresenter instance = new MainFragmentPresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MainFragmentPresenter> create(
      MembersInjector<MainFragmentPresenter> membersInjector) {
    return new MainFragmentPresenter_Factory(membersInjector);
  }
}
