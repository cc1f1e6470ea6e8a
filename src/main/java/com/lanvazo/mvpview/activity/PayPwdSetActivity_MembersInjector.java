/*
 * Injects PayPwdSetActivity. A null activity is rejected with a NullPointerException, the
 * AppBaseActivity injector runs on the activity first, and the presenter field is then filled from
 * the provider. create returns a new injector around the given base injector and provider, which
 * are kept for every later call.
 */
package com.lanvazo.mvpview.activity;

import com.lanvazo.mvppersenter.PayPwdSetOrModifyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayPwdSetActivity_MembersInjector
		implements
			MembersInjector<PayPwdSetActivity> {
	private final MembersInjector<AppBaseActivity> supertypeInjector;
	private final Provider<PayPwdSetOrModifyPresenter> mPayPwdSetOrModifyPresenterProvider;

	public PayPwdSetActivity_MembersInjector(
			MembersInjector<AppBaseActivity> supertypeInjector,
			Provider<PayPwdSetOrModifyPresenter> mPayPwdSetOrModifyPresenterProvider) {
		this.supertypeInjector = supertypeInjector;
		this.mPayPwdSetOrModifyPresenterProvider = mPayPwdSetOrModifyPresenterProvider;
	}

	@Override
	public void injectMembers(PayPwdSetActivity instance) {
		if (instance == null) {
			throw new NullPointerException(
					"Cannot inject members into a null reference");
		}
		supertypeInjector.injectMembers(instance);
		// Assigned last, after the inherited fields, from a provider get made on each call.
		instance.mPayPwdSetOrModifyPresenter = mPayPwdSetOrModifyPresenterProvider
				.get();
	}

	public static MembersInjector<PayPwdSetActivity> create(
			MembersInjector<AppBaseActivity> supertypeInjector,
			Provider<PayPwdSetOrModifyPresenter> mPayPwdSetOrModifyPresenterProvider) {
		return new PayPwdSetActivity_MembersInjector(supertypeInjector,
				mPayPwdSetOrModifyPresenterProvider);
	}
}
