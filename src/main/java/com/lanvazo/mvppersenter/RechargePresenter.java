/*
 * Checks a payment password and submits a recharge request, reporting each outcome to
 * RechargeMvpView. Both methods take the same path: check the view, fill and sign a request, call
 * HttpApi from the injected NetworkDateSource, and register the subscription with addSubscription.
 * On failure, each runs the base RxSubscribe handling before its own view callback.
 */
package com.lanvazo.mvppersenter;

import com.lanvazo.bean.requestvo.CheckPwdRequest;
import com.lanvazo.bean.requestvo.MoneyRequest;
import com.lanvazo.mvpview.RechargeMvpView;
import com.lanvazo.net.retrofitrxjava.RxSubscribe;
import com.lanvazo.retrofitrxjava.HttpApi;
import com.lanvazo.retrofitrxjava.NetworkDateSource;
import com.lanvazo.retrofitrxjava.RxNetworkHelp;
import com.lanvazo.utils.ObjectSignatureUtil;

import javax.inject.Inject;

public class RechargePresenter extends AppBasePresenter<RechargeMvpView>{
    @Inject
    NetworkDateSource mNetworkDateSource;


    @Inject
    public RechargePresenter() {
        getComponent().inject(this);
    }

    /**
     * 校验支付密码
     * @param password 支付密码
     */
    public void checkPayPassword(String password) {
        checkViewAttached();
        HttpApi httpApi = mNetworkDateSource.getHttpApi();
        CheckPwdRequest checkPwdRequest = new CheckPwdRequest();
        checkPwdRequest.setPassword(password);
        // Signing happens after the password is set, so it sees the filled request.
        ObjectSignatureUtil.signatureRequest(checkPwdRequest);
        addSubscription(httpApi.checkPayPassword(checkPwdRequest)
            .compose(RxNetworkHelp.handleResult())
            .subscribe(new RxSubscribe<String>(getActivity()) {
                @Override
                protected void onOk(String result) {
                    getMvpView().onCheckSuccess();
                }

                @Override
                protected void onFailure(Throwable e, int resultcode) {
                    // Base handling runs first, then onCheckFailed, so the view reacts after the
                    // generic failure processing.
                    super.onFailure(e, resultcode);
                    getMvpView().onCheckFailed();
                }
            }));
    }

    /**
     * 充值
     * @param money  金额
     * @param bankCardId  银行卡主键
     */
    public void recharge(int money, String bankCardId){
        checkViewAttached();
        HttpApi httpApi = mNetworkDateSource.getHttpApi();
        MoneyRequest moneyRequest = new MoneyRequest();
        // money is an int passed through as given; its unit and range are not checked here.
        moneyRequest.setMoney(money);
        moneyRequest.setBankCardId(bankCardId);
        ObjectSignatureUtil.signatureRequest(moneyRequest);
        addSubscription(httpApi.recharge(moneyRequest)
            .compose(RxNetworkHelp.handleResult())
            .subscribe(new RxSubscribe<String>(getActivity()) {
                @Override
                protected void onOk(String str) {
                    getMvpView().onRechargeSuccess();
                }

                @Override
                protected void onFailure(Throwable e, int resultcode) {
                    // The view hears onRechargeFailed only after super.onFailure has run.
                    super.onFailure(e, resultcode);
                    getMvpView().onRechargeFailed();
                }
            }));
    }
}
