/*
 * Login result callbacks; a failure carries a message string.
 */
package com.lanvazo.mvpview;

import com.lanvazo.basemvp.MvpView;

public interface LoginMvpView extends MvpView {

    /**
     * 登录成功
     */
    void onLoginSuccess();

    void onLoginFailure(String msg);
}
