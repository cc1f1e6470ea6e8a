/*
 * Backs a withdrawal screen by loading the wallet balance, verifying a payment password and
 * submitting a withdrawal amount. Each result goes to a WithdrawalsMvpView. Every method checks
 * that a view is attached, fetches the HttpApi from mNetworkDateSource, and sends either a signed
 * request or the common request from ObjectSignatureUtil. It then applies
 * RxNetworkHelp.handleResult and maps success and failure to paired view callbacks. No method here
 * depends on another having run first.
 */
package com.lanvazo.mvppersenter;

import com.lanvazo.bean.BalanceVo;
import com.lanvazo.bean.requestvo.CheckPwdRequest;
import com.lanvazo.bean.requestvo.MoneyRequest;
import com.lanvazo.mvpview.WithdrawalsMvpView;
import com.lanvazo.net.retrofitrxjava.RxSubscribe;
import com.lanvazo.retrofitrxjava.HttpApi;
import com.lanvazo.retrofitrxjava.NetworkDateSource;
import com.lanvazo.retrofitrxjava.RxNetworkHelp;
import com.lanvazo.tools.CommonUtils;
import com.lanvazo.utils.ObjectSignatureUtil;

import javax.inject.Inject;

public class WithdrawalsPresenter extends AppBasePresenter<WithdrawalsMvpView> {

    @Inject
    NetworkDateSource mNetworkDateSource;

    @Inject
    public WithdrawalsPresenter() {
        getComponent().inject(this);
    }

    public void getBalance() {
        checkViewAttached();
        HttpApi mHttpApiWallet = mNetworkDateSource.getHttpApi();
        // The balance call uses ObjectSignatureUtil.getCommonRequest instead of building and
        // signing its own request object.
        addSubscription(mHttpApiWallet.getBalance(ObjectSignatureUtil.getCommonRequest()).compose(RxNetworkHelp.<BalanceVo>handleResult())
                .subscribe(new RxSubscribe<BalanceVo>(getActivity()) {
                    @Override
                    protected void onOk(BalanceVo value) {
                        // A successful response with a null body is treated like a failure, so the
                        // view ends in one of its two balance callbacks whichever path is taken.
                        if (value == null) {
                            getMvpView().onGainBalanceFail();
                        } else {
                            // The money value from BalanceVo is converted with CommonUtils.getInt
                            // before the view receives it as an int.
                            int money = CommonUtils.getInt(value.getMoney());
                            getMvpView().onGainBalance(money);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, int errorcode) {
                        super.onFailure(e, errorcode);
                        getMvpView().onGainBalanceFail();
                    }
                }));
    }

    public void checkPayPassword(String password) {
        checkViewAttached();
        HttpApi mHttpApi = mNetworkDateSource.getHttpApi();
        CheckPwdRequest request=new CheckPwdRequest();
        request.setPassword(password);
        ObjectSignatureUtil.signatureRequest(request);
        addSubscription(mHttpApi.checkPayPassword(request).compose(RxNetworkHelp.<String>handleResult())
                .subscribe(new RxSubscribe<String>(getActivity()) {
            @Override
            protected void onOk(String value) {
                getMvpView().onCheckSuccess();
            }

            @Override
            protected void onFailure(Throwable e, int errorcode) {
                super.onFailure(e, errorcode);
                getMvpView().onCheckFailed();
            }
        }));
    }

    /**
     * Builds a MoneyRequest that holds the amount, signs it, posts it through HttpApi.tixian, and
     * reports onWithdrawalsSuccess or onWithdrawalsFailed to the view.
     */
    public void tixian(int money, String password) {
        checkViewAttached();
        HttpApi mHttpApi = mNetworkDateSource.getHttpApi();
        MoneyRequest request = new MoneyRequest();
        request.setMoney(money);
        ObjectSignatureUtil.signatureRequest(request);
        addSubscription(mHttpApi.tixian(request).compose(RxNetworkHelp.<String>handleResult())
                .subscribe(new RxSubscribe<String>(getActivity()) {
                    @Override
                    protected void onOk(String value) {
                        getMvpView().onWithdrawalsSuccess();
                    }

                    @Override
                    protected void onFailure(Throwable e, int errorcode) {
                        super.onFailure(e, errorcode);
                        getMvpView().onWithdrawalsFailed();
                    }
                }));
    }
}
