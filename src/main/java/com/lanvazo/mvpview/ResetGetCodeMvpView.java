/*
 * Callbacks for getting and checking a verification code and for the reset itself; a passed check
 * reports its resetType.
 */
package com.lanvazo.mvpview;

import com.lanvazo.basemvp.MvpView;

public interface ResetGetCodeMvpView extends MvpView {

    void onResetSuccess();

    void onGetCodeFailure();

    void onGetCodeSuccess();

    void onCheckCodeFail();

    void onCheckCodeSuccess(String resetType);
}
