/*
 * Binds PersonInfoQueryPresenter to a plain PersonInfoQueryMvpView; its injected
 * mNetworkDateSource hides the base field, which the inherited getPersonInfo keeps using.
 */
package com.lanvazo.mvppersenter;

import com.lanvazo.mvpview.PersonInfoQueryMvpView;
import com.lanvazo.retrofitrxjava.NetworkDateSource;

import javax.inject.Inject;

public class RealPresenter extends PersonInfoQueryPresenter<PersonInfoQueryMvpView> {
    @Inject
    NetworkDateSource mNetworkDateSource;

    @Inject
    public RealPresenter() {
        getComponent().inject(this);
    }
}
