/*
 * Recharge callbacks, split into the recharge result and the result of a separate check step.
 */
package com.lanvazo.mvpview;

import com.lanvazo.basemvp.MvpView;

public interface RechargeMvpView extends MvpView {

    void onRechargeSuccess();

    void onRechargeFailed();

    void onCheckSuccess();

    void onCheckFailed();
}
