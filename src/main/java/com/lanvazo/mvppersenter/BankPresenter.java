/*
 * Presenter that loads the supported bank list and passes it, or a failure notice, to the attached
 * BankListMvpView. The constructor's component call fills mNetworkDateSource before
 * getSupportBankList can reach the HttpApi through it.
 */
package com.lanvazo.mvppersenter;

import com.lanvazo.bean.Bank;
import com.lanvazo.mvpview.BankListMvpView;
import com.lanvazo.net.retrofitrxjava.RxSubscribe;
import com.lanvazo.retrofitrxjava.HttpApi;
import com.lanvazo.retrofitrxjava.NetworkDateSource;
import com.lanvazo.retrofitrxjava.RxNetworkHelp;
import com.lanvazo.utils.ObjectSignatureUtil;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

public class BankPresenter extends AppBasePresenter<BankListMvpView> {

    @Inject
    NetworkDateSource mNetworkDateSource;

    @Inject
    public BankPresenter() {
        getComponent().inject(this);
    }

    public void getSupportBankList(){
        checkViewAttached();
        HttpApi httpApi  = mNetworkDateSource.getHttpApi();
        // The request carries only the common signed fields. handleResult turns the stream into
        // one of List<Bank>, the type onOk receives. The subscription is then handed to the base
        // presenter's addSubscription.
        Subscription subscription = httpApi.getSupportBankList(ObjectSignatureUtil.getCommonRequest())
                .compose(RxNetworkHelp.handleResult())
                .subscribe(new RxSubscribe<List<Bank>>(getActivity()) {
                    @Override
                    protected void onOk(List<Bank> bankList) {
                        getMvpView().onGetBanksInfo(bankList);
                    }

                    @Override
                    protected void onFailure(Throwable throwable, int result) {
                        super.onFailure(throwable, result);
                        // super.onFailure runs first, then the view is told only that loading
                        // failed, with no error or result code.
                        getMvpView().onGetBanksFail();
                    }
                });
        addSubscription(subscription);
    }

}
