/*
 * Dagger factory for RealPresenter. Each get() builds a new presenter with the no-argument
 * constructor, then runs the stored members injector on it before returning it.
 */
package com.lanvazo.mvppersenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class RealPresenter_Factory implements Factory<RealPresenter> {
  private final MembersInjector<RealPresenter> realPresenterMembersInjector;

  public RealPresenter_Factory(MembersInjector<RealPresenter> realPresenterMembersInjector) {
    this.realPresenterMembersInjector = realPresenterMembersInjector;
  }

  @Override
  public RealPresenter get() {
    RealPresenter presenter = new RealPresenter();
    // Follows the constructor's own inject call, so these writes are the last ones.
    realPresenterMembersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<RealPresenter> create(
      MembersInjector<RealPresenter> realPresenterMembersInjector) {
    return new RealPresenter_Factory(realPresenterMembersInjector);
  }
}
