/*
 * Creates ResetPsdPresenter objects for injection: each get call constructs a fresh presenter,
 * then applies the members injector the factory was built with before returning it.
 */
package com.lanvazo.mvppersenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ResetPsdPresenter_Factory implements Factory<ResetPsdPresenter> {
  private final MembersInjector<ResetPsdPresenter> membersInjector;

  public ResetPsdPresenter_Factory(MembersInjector<ResetPsdPresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public ResetPsdPresenter get() {
    ResetPsdPresenter presenter = new ResetPsdPresenter();
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  /**
   * Static entry point that wraps the given members injector, equivalent to calling the
   * constructor.
   */
  public static Factory<ResetPsdPresenter> create(
      MembersInjector<ResetPsdPresenter> membersInjector) {
    return new ResetPsdPresenter_Factory(membersInjector);
  }
}
