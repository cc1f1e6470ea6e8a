/*
 * Dagger factory for RechargePresenter. Each get() returns a newly constructed presenter after
 * passing it to the stored members injector.
 */
package com.lanvazo.mvppersenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class RechargePresenter_Factory implements Factory<RechargePresenter> {
  private final MembersInjector<RechargePresenter> rechargePresenterMembersInjector;

  public RechargePresenter_Factory(
      MembersInjector<RechargePresenter> rechargePresenterMembersInjector) {
    this.rechargePresenterMembersInjector = rechargePresenterMembersInjector;
  }

  @Override
  public RechargePresenter get() {
    RechargePresenter presenter = new RechargePresenter();
    // Runs after the constructor, so the injector sets the final value of mNetworkDateSource.
    rechargePresenterMembersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<RechargePresenter> create(
      MembersInjector<RechargePresenter> rechargePresenterMembersInjector) {
    return new RechargePresenter_Factory(rechargePresenterMembersInjector);
  }
}
