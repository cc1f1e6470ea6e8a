/*
 * Supplies PayPwdModifyActivity's presenter. injectMembers throws a NullPointerException for a
 * null activity, runs the AppBaseActivity injector on it first, and then assigns
 * mPayPwdSetOrModifyPresenter from the provider. create only wraps the constructor, holding both
 * the base injector and the provider for later calls.
 */
package com.lanvazo.mvpview.activity;

import com.lanvazo.mvppersenter.PayPwdSetOrModifyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayPwdModifyActivity_MembersInjector
		implements
			MembersInjector<PayPwdModifyActivity> {
	private final MembersInjector<AppBaseActivity> supertypeInjector;
	private final Provider<PayPwdSetOrModifyPresenter> mPayPwdSetOrModifyPresenterProvider;

	public PayPwdModifyActivity_MembersInjector(
			MembersInjector<AppBaseActivity> supertypeInjector,
			Provider<PayPwdSetOrModifyPresenter> mPayPwdSetOrModifyPresenterProvider) {
		this.supertypeInjector = supertypeInjector;
		this.mPayPwdSetOrModifyPresenterProvider = mPayPwdSetOrModifyPresenterProvider;
	}

	@Override
	public void injectMembers(PayPwdModifyActivity instance) {
		if (instance == null) {
			throw new NullPointerException(
					"Cannot inject members into a null reference");
		}
		supertypeInjector.injectMembers(instance);
		// The provider's get runs on every injectMembers call, so injecting twice asks the
		// provider twice.
		instance.mPayPwdSetOrModifyPresenter = mPayPwdSetOrModifyPresenterProvider
				.get();
	}

	public static MembersInjector<PayPwdModifyActivity> create(
			MembersInjector<AppBaseActivity> supertypeInjector,
			Provider<PayPwdSetOrModifyPresenter> mPayPwdSetOrModifyPresenterProvider) {
		return new PayPwdModifyActivity_MembersInjector(supertypeInjector,
				mPayPwdSetOrModifyPresenterProvider);
	}
}
