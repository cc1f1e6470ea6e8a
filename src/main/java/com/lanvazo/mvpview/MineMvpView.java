/*
 * Adds balance results to the inherited person-info callbacks; the balance arrives as a long.
 */
package com.lanvazo.mvpview;

public interface MineMvpView extends PersonInfoQueryMvpView {

    void onGainBalance(long balance);
    void onGainBalanceFail();
}
