/*
 * Presenter for the login view: login checks the view is attached and then reports success to it
 * at once, with no network request.
 */
package com.lanvazo.mvppersenter;

import com.lanvazo.mvpview.LoginMvpView;
import com.lanvazo.retrofitrxjava.NetworkDateSource;

import javax.inject.Inject;

public class LoginPresenter extends AppBasePresenter<LoginMvpView> {

    @Inject
    NetworkDateSource mNetworkDateSource;

    @Inject
    public LoginPresenter() {
        getComponent().inject(this);
    }

    public void login(String account) {
        checkViewAttached();
        getMvpView().onLoginSuccess();
    }
}
