/*
 * Fetches the user's bank cards for a MyBankCardMvpView. gainMyBankCard sends the signed common
 * request, unwraps the list through RxNetworkHelp.handleResult, and registers the subscription
 * with addSubscription. Success and failure each map to a single view callback.
 */
package com.lanvazo.mvppersenter;

import com.lanvazo.bean.BankCard;
import com.lanvazo.mvpview.MyBankCardMvpView;
import com.lanvazo.net.retrofitrxjava.RxSubscribe;
import com.lanvazo.retrofitrxjava.NetworkDateSource;
import com.lanvazo.retrofitrxjava.RxNetworkHelp;
import com.lanvazo.utils.ObjectSignatureUtil;

import java.util.List;

import javax.inject.Inject;

public class MyBankCardPresenter extends AppBasePresenter<MyBankCardMvpView> {
    @Inject
    NetworkDateSource mNetworkDateSource;

    @Inject
    public MyBankCardPresenter() {
        getComponent().inject(this);
    }

    public void gainMyBankCard() {
        checkViewAttached();
        addSubscription(mNetworkDateSource.getHttpApi()
                .getMyBanks(ObjectSignatureUtil.getCommonRequest())
                .compose(RxNetworkHelp.<List<BankCard>>handleResult())
                .subscribe(new RxSubscribe<List<BankCard>>(getActivity()) {
                    @Override
                    protected void onOk(List<BankCard> bankCards) {
                        // The list is passed on unchanged, empty or not. On failure the base
                        // handling runs first, then onGainMyBankCardFail is called.
                        getMvpView().onGainMyBankCard(bankCards);
                    }

                    @Override
                    protected void onFailure(Throwable e, int errorCode) {
                        super.onFailure(e, errorCode);
                        getMvpView().onGainMyBankCardFail();
                    }
                }));
    }

}
