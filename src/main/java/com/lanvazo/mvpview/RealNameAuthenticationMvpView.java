/*
 * Callbacks for the real-name authentication flow: requesting a check code, authenticating,
 * looking up a bank name and changing the bank card.
 */
package com.lanvazo.mvpview;

import com.lanvazo.basemvp.MvpView;
import com.lanvazo.bean.AuthenticationResp;
import com.lanvazo.bean.Bank;

public interface RealNameAuthenticationMvpView extends MvpView {

    void onGetCheckCode();
    void onGetCheckCodeFail();
    /**
     * Overloaded: one form carries the AuthenticationResp, the other reports success with no data.
     */
    void onAuthenticationSuccess(AuthenticationResp authenticationResp);
    void onAuthenticationSuccess();
    void onAuthenticationFail();
    void onGetBankName(Bank bank);
    void onGetBankNamefail();
    void onChangeBankCard();

}
