/*
 * The balance query delivers withdrawalsAmount as an int; the withdrawal and check steps each
 * report success or failure.
 */
package com.lanvazo.mvpview;

import com.lanvazo.basemvp.MvpView;

public interface WithdrawalsMvpView extends MvpView {

    void onGainBalance(int withdrawalsAmount);

    void onGainBalanceFail();

    void onWithdrawalsSuccess();

    void onWithdrawalsFailed();

    void onCheckSuccess();

    void onCheckFailed();
}
