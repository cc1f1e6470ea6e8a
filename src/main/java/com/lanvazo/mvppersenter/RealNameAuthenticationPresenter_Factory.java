/*
 * Dagger factory that produces RealNameAuthenticationPresenter. get() creates one with the
 * no-argument constructor and passes it through the members injector stored at construction,
 * returning a new presenter on every call. create() is the static entry that wraps an injector in
 * a factory.
 */
package com.lanvazo.mvppersenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class RealNameAuthenticationPresenter_Factory
    implements Factory<RealNameAuthenticationPresenter> {
  private final MembersInjector<RealNameAuthenticationPresenter>
      realNameAuthenticationPresenterMembersInjector;

  public RealNameAuthenticationPresenter_Factory(
      MembersInjector<RealNameAuthenticationPresenter>
          realNameAuthenticationPresenterMembersInjector) {
    this.realNameAuthenticationPresenterMembersInjector =
        realNameAuthenticationPresenterMembersInjector;
  }

  @Override
  public RealNameAuthenticationPresenter get() {
    RealNameAuthenticationPresenter presenter = new RealNameAuthenticationPresenter();
    // Injection here follows the constructor, so its field writes replace any made during
    // construction.
    realNameAuthenticationPresenterMembersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<RealNameAuthenticationPresenter> create(
      MembersInjector<RealNameAuthenticationPresenter>
          realNameAuthenticationPresenterMembersInjector) {
    return new RealNameAuthenticationPresenter_Factory(
        realNameAuthenticationPresenterMembersInjector);
  }
}
