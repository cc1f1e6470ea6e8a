/*
 * Fills the injectable fields of a PayPwdSetOrModifyPresenter. injectMembers rejects null, lets
 * the injector for AppBasePresenter<PayPwdSetOrModifyMvpView> fill the inherited fields, then
 * stores a NetworkDateSource taken from the provider into the presenter's own field. Both
 * collaborators arrive through the constructor or the static create().
 */
package com.lanvazo.mvppersenter;

import com.lanvazo.mvpview.PayPwdSetOrModifyMvpView;
import com.lanvazo.retrofitrxjava.NetworkDateSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayPwdSetOrModifyPresenter_MembersInjector
    implements MembersInjector<PayPwdSetOrModifyPresenter> {
  private final MembersInjector<AppBasePresenter<PayPwdSetOrModifyMvpView>>
      supertypeInjector;
  private final Provider<NetworkDateSource> mNetworkDateSourceProvider;

  public PayPwdSetOrModifyPresenter_MembersInjector(
      MembersInjector<AppBasePresenter<PayPwdSetOrModifyMvpView>> supertypeInjector,
      Provider<NetworkDateSource> mNetworkDateSourceProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mNetworkDateSourceProvider = mNetworkDateSourceProvider;
  }

  @Override
  public void injectMembers(PayPwdSetOrModifyPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled first and the subclass field last, following construction order
    // from supertype to subtype.
    supertypeInjector.injectMembers(instance);
    // The provider is asked once per injectMembers call.
    instance.mNetworkDateSource = mNetworkDateSourceProvider.get();
  }

  public static MembersInjector<PayPwdSetOrModifyPresenter> create(
      MembersInjector<AppBasePresenter<PayPwdSetOrModifyMvpView>> supertypeInjector,
      Provider<NetworkDateSource> mNetworkDateSourceProvider) {
    return new PayPwdSetOrModifyPresenter_MembersInjector(
        supertypeInjector, mNetworkDateSourceProvider);
  }
}
