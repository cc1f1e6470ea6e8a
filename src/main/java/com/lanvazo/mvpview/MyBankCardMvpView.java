/*
 * Callbacks that deliver the user's bank card list, or report that it could not be fetched.
 */
package com.lanvazo.mvpview;

import com.lanvazo.basemvp.MvpView;
import com.lanvazo.bean.BankCard;

import java.util.List;

public interface MyBankCardMvpView extends MvpView {

    void onGainMyBankCard(List<BankCard> myBankCardList);
    void onGainMyBankCardFail();
}
