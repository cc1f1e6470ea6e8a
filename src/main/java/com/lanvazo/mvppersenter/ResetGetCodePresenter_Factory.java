/*
 * Produces ResetGetCodePresenter instances for injection: get builds one with the no-argument
 * constructor, runs the supplied members injector on it and returns it, so each call yields a new
 * presenter.
 */
package com.lanvazo.mvppersenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ResetGetCodePresenter_Factory implements Factory<ResetGetCodePresenter> {
  private final MembersInjector<ResetGetCodePresenter> membersInjector;

  public ResetGetCodePresenter_Factory(MembersInjector<ResetGetCodePresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public ResetGetCodePresenter get() {
    ResetGetCodePresenter presenter = new ResetGetCodePresenter();
    // Runs after the constructor's own getComponent().inject call, on the same instance.
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<ResetGetCodePresenter> create(
      MembersInjector<ResetGetCodePresenter> membersInjector) {
    return new ResetGetCodePresenter_Factory(membersInjector);
  }
}
