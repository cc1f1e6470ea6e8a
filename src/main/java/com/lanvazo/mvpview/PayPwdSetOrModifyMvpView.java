/*
 * Separate success and failure callbacks for two payment password flows: setting and modifying.
 */
package com.lanvazo.mvpview;

import com.lanvazo.basemvp.MvpView;

public interface PayPwdSetOrModifyMvpView extends MvpView {

    void onPayPwdSetSuccess();

    void onPayPwdSetFailure();

    void onPayPwdModifySuccess();

    void onPayPwdModifyFail();
}
