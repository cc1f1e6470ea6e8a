/*
 * Two callbacks that report whether a password reset succeeded or failed.
 */
package com.lanvazo.mvpview;

import com.lanvazo.basemvp.MvpView;

public interface ResetPsdMvpView extends MvpView {
    void onResetSuccess();

    void onResetFailure();
}
