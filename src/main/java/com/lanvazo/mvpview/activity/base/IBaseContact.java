/*
 * Pairs an MVP presenter contract (attach and detach a view) with a view contract that supplies Rx
 * lifecycle transformers.
 */
package com.lanvazo.mvpview.activity.base;

import com.trello.rxlifecycle.LifecycleTransformer;

public interface IBaseContact {

	interface IBasePresenter<T>{

		void attachView(T mView);

		void detachView();
	}

	interface IBaseView{

		<T> LifecycleTransformer<T> bindToLife();
	}

}
