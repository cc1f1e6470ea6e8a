/*
 * Builds PayPwdSetOrModifyPresenter instances for Dagger. get() calls the no-argument constructor,
 * then hands the new object to the members injector given at creation, so each returned presenter
 * has had its injected fields written.
 */
package com.lanvazo.mvppersenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PayPwdSetOrModifyPresenter_Factory implements Factory<PayPwdSetOrModifyPresenter> {
  private final MembersInjector<PayPwdSetOrModifyPresenter> payPwdSetOrModifyPresenterMembersInjector;

  public PayPwdSetOrModifyPresenter_Factory(
      MembersInjector<PayPwdSetOrModifyPresenter> payPwdSetOrModifyPresenterMembersInjector) {
    this.payPwdSetOrModifyPresenterMembersInjector = payPwdSetOrModifyPresenterMembersInjector;
  }

  @Override
  public PayPwdSetOrModifyPresenter get() {
    // The constructor runs before the injector, so the injector's writes to injected fields come
    // after anything the constructor sets.
    PayPwdSetOrModifyPresenter presenter = new PayPwdSetOrModifyPresenter();
    payPwdSetOrModifyPresenterMembersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<PayPwdSetOrModifyPresenter> create(
      MembersInjector<PayPwdSetOrModifyPresenter> payPwdSetOrModifyPresenterMembersInjector) {
    return new PayPwdSetOrModifyPresenter_Factory(payPwdSetOrModifyPresenterMembersInjector);
  }
}
