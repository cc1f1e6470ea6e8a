/*
 * View callbacks that deliver a fetched list of Bank entries, or report that the fetch failed.
 */
package com.lanvazo.mvpview;

import com.lanvazo.basemvp.MvpView;
import com.lanvazo.bean.Bank;

import java.util.List;

public interface BankListMvpView extends MvpView {

    void onGetBanksInfo(List<Bank> list);

    void onGetBanksFail();
}
