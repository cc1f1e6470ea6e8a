/*
 * Dagger members injector that fills the mPresenter field of the base activity. injectMembers
 * first runs the injector for RxAppCompatActivity and then assigns the presenter from the
 * provider. It writes the protected field directly, since both classes share a package. create is
 * the factory that builds one.
 */
package com.lanvazo.mvpview.activity.base;

import android.databinding.ViewDataBinding;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IBaseStatusBarActivity_MembersInjector<T extends IBaseContact.IBasePresenter, V extends ViewDataBinding> implements MembersInjector<IBaseStatusBarActivity<T, V>> {
	private final MembersInjector<RxAppCompatActivity> supertypeInjector;
	private final Provider<T> mPresenterProvider;

	public IBaseStatusBarActivity_MembersInjector(MembersInjector<RxAppCompatActivity> supertypeInjector, Provider<T> mPresenterProvider) {
		this.supertypeInjector = supertypeInjector;
		this.mPresenterProvider = mPresenterProvider;
	}

	@Override
	public void injectMembers(IBaseStatusBarActivity<T, V> instance) {
		// A null instance fails fast with a NullPointerException before any injection happens.
		if(instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		} else {
			this.supertypeInjector.injectMembers(instance);
			instance.mPresenter = mPresenterProvider.get();
		}
	}

	public static <T extends IBaseContact.IBasePresenter, V extends ViewDataBinding> MembersInjector<IBaseStatusBarActivity<T, V>> create(MembersInjector<RxAppCompatActivity> supertypeInjector, Provider<T> mPresenterProvider) {
		return new IBaseStatusBarActivity_MembersInjector<T, V>(supertypeInjector, mPresenterProvider);
	}
}
