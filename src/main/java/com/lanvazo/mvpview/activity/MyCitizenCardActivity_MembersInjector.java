/*
 * Fills the activity's injected field. injectMembers rejects a null activity, lets the
 * AppBaseActivity injector fill the inherited fields, then takes a presenter from the provider and
 * stores it in mMyCitizenCardPresenter. The static create method is a plain factory for the same
 * object.
 */
package com.lanvazo.mvpview.activity;

import com.lanvazo.mvppersenter.MyCitizenCardPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyCitizenCardActivity_MembersInjector
		implements
			MembersInjector<MyCitizenCardActivity> {
	private final MembersInjector<AppBaseActivity> supertypeInjector;
	private final Provider<MyCitizenCardPresenter> mMyCitizenCardPresenterProvider;

	public MyCitizenCardActivity_MembersInjector(
			MembersInjector<AppBaseActivity> supertypeInjector,
			Provider<MyCitizenCardPresenter> mMyCitizenCardPresenterProvider) {
		this.supertypeInjector = supertypeInjector;
		this.mMyCitizenCardPresenterProvider = mMyCitizenCardPresenterProvider;
	}

	@Override
	public void injectMembers(MyCitizenCardActivity instance) {
		if (instance == null) {
			throw new NullPointerException(
					"Cannot inject members into a null reference");
		}
		// Base-class fields are filled first, so the subclass field is set only after the
		// inherited ones.
		supertypeInjector.injectMembers(instance);
		instance.mMyCitizenCardPresenter = mMyCitizenCardPresenterProvider
				.get();
	}

	public static MembersInjector<MyCitizenCardActivity> create(
			MembersInjector<AppBaseActivity> supertypeInjector,
			Provider<MyCitizenCardPresenter> mMyCitizenCardPresenterProvider) {
		return new MyCitizenCardActivity_MembersInjector(supertypeInjector,
				mMyCitizenCardPresenterProvider);
	}
}
