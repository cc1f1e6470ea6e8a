/*
 * Drives the identity and bank-card screens: real-name verification, old-user confirmation,
 * rebinding a bank card, requesting a check code, and looking up a bank from a card number. Every
 * method follows the same path: check the view, fill a request object, sign it with
 * ObjectSignatureUtil, send it through the HttpApi from the injected NetworkDateSource, and
 * register the subscription with addSubscription. Results come back to
 * RealNameAuthenticationMvpView through onOk. Four of the five methods also override onFailure to
 * run the base failure handling and then a view callback.
 */
package com.lanvazo.mvppersenter;

import com.lanvazo.bean.AuthenticationResp;
import com.lanvazo.bean.Bank;
import com.lanvazo.bean.requestvo.ChangeBankCardRequest;
import com.lanvazo.bean.requestvo.GetBankNameRequest;
import com.lanvazo.bean.requestvo.GetCheckCodeRequest;
import com.lanvazo.bean.requestvo.OldUserCheckRequest;
import com.lanvazo.bean.requestvo.RealNameAuthenticationRequest;
import com.lanvazo.mvpview.RealNameAuthenticationMvpView;
import com.lanvazo.net.retrofitrxjava.RxSubscribe;
import com.lanvazo.retrofitrxjava.HttpApi;
import com.lanvazo.retrofitrxjava.NetworkDateSource;
import com.lanvazo.retrofitrxjava.RxNetworkHelp;
import com.lanvazo.utils.ObjectSignatureUtil;

import javax.inject.Inject;

public class RealNameAuthenticationPresenter extends AppBasePresenter<RealNameAuthenticationMvpView>{
    @Inject
    NetworkDateSource mNetworkDateSource;

    @Inject
    public RealNameAuthenticationPresenter() {
        // The constructor asks the component from getComponent() to inject this object; the
        // generated factory injects again after construction.
        getComponent().inject(this);
    }

    /**
     * 实名认证
     * @param bankCode 银行编码
     * @param realName 真实姓名
     * @param idCardNumber 身份证号码
     * @param bankCardNumber 银行卡号
     * @param phoneInBank 银行卡的手机号
     * @param checkCode 验证码
     */
    public void realNameAuthentication(String bankCode, String realName, String idCardNumber, String bankCardNumber,
                                       String phoneInBank, String checkCode){
        // The view is checked before the request is built, as in every method here.
        checkViewAttached();
        HttpApi httpApi = mNetworkDateSource.getHttpApi();
        // The six arguments are copied unchanged; nothing here checks them for null or format.
        RealNameAuthenticationRequest request = new RealNameAuthenticationRequest();
        request.setRealName(realName);
        request.setIdCardNumber(idCardNumber);
        request.setBankCardNumber(bankCardNumber);
        request.setPhoneInBank(phoneInBank);
        request.setCheckCode(checkCode);
        request.setBankCode(bankCode);
        // Signing follows all the setters, so it is computed on the finished request.
        ObjectSignatureUtil.signatureRequest(request);
        addSubscription(httpApi.realName(request)
            .compose(RxNetworkHelp.handleResult())
            .subscribe(new RxSubscribe<AuthenticationResp>(getActivity()) {
                @Override
                protected void onOk(AuthenticationResp authenticationResp) {
                    getMvpView().onAuthenticationSuccess(authenticationResp);
                }

                @Override
                protected void onFailure(Throwable e, int resultcode) {
                    // super.onFailure runs first, so RxSubscribe's own failure handling happens
                    // before the view hears of the failure.
                    super.onFailure(e, resultcode);
                    // changeMyBankCard reports its failures through this same callback, so
                    // onAuthenticationFail alone does not tell the view which request failed.
                    getMvpView().onAuthenticationFail();
                }
        }));
    }

    /**
     * 老用户确认消息
     * @param tradeType 交易类型
     */
    public void oldUserCheck(int tradeType){
        checkViewAttached();
        HttpApi httpApi = mNetworkDateSource.getHttpApi();
        OldUserCheckRequest request = new OldUserCheckRequest();
        // tradeType is sent as given; its allowed values are not checked here.
        request.setTradeType(tradeType);
        ObjectSignatureUtil.signatureRequest(request);
        addSubscription(httpApi.oldUserCheck(request)
                .compose(RxNetworkHelp.handleResult())
                .subscribe(new RxSubscribe<String>(getActivity()) {
                    @Override
                    protected void onOk(String str) {
                        // This is the no-argument overload of onAuthenticationSuccess, distinct
                        // from the one realNameAuthentication calls with an AuthenticationResp.
                        getMvpView().onAuthenticationSuccess();
                    }

                }));
    }

    /**
     * 重新绑定银行卡
     * @param bankCode 银行编码
     * @param bankCardNumber 银行卡号
     * @param phoneInBank 银行卡的手机号
     * @param checkCode 验证码
     */
    public void changeMyBankCard(String bankCode, String bankCardNumber, String phoneInBank, String checkCode) {
        checkViewAttached();
        HttpApi httpApi = mNetworkDateSource.getHttpApi();
        // Carries the same fields as the verification request, minus realName and idCardNumber.
        ChangeBankCardRequest request = new ChangeBankCardRequest();
        request.setBankCardNumber(bankCardNumber);
        request.setPhoneInBank(phoneInBank);
        request.setCheckCode(checkCode);
        request.setBankCode(bankCode);
        ObjectSignatureUtil.signatureRequest(request);
        addSubscription(httpApi.changeMyBankCard(request)
                .compose(RxNetworkHelp.handleResult())
                .subscribe(new RxSubscribe<String>(getActivity()) {
                    @Override
                    protected void onOk(String str) {
                        getMvpView().onChangeBankCard();
                    }

                    @Override
                    protected void onFailure(Throwable e, int resultcode) {
                        super.onFailure(e, resultcode);
                        // Failure reuses the authentication failure callback rather than a
                        // bank-card-specific one.
                        getMvpView().onAuthenticationFail();
                    }
                }));
    }

    /**
     * 获取验证码
     * @param phoneNumber 手机号
     * @param checkCodeType 验证码类型
     */
    public void getCheckCode(String phoneNumber, int checkCodeType) {
        checkViewAttached();
        HttpApi httpApi = mNetworkDateSource.getHttpApi();
        GetCheckCodeRequest request = new GetCheckCodeRequest();
        request.setPhoneNumber(phoneNumber);
        // checkCodeType is sent as given, without a range check.
        request.setCheckCodeType(checkCodeType);
        ObjectSignatureUtil.signatureRequest(request);
        addSubscription(httpApi.getCheckCode(request)
                .compose(RxNetworkHelp.handleResult())
                .subscribe(new RxSubscribe<String>(getActivity()) {
                    @Override
                    protected void onOk(String str) {
                        getMvpView().onGetCheckCode();
                    }

                    @Override
                    protected void onFailure(Throwable e, int resultcode) {
                        super.onFailure(e, resultcode);
                        getMvpView().onGetCheckCodeFail();
                    }
                }));
    }

    /**
     * 根据银行卡获取银行信息
     * @param bankCardNumber 银行卡号
     */
    public void getBankName(String bankCardNumber) {
        checkViewAttached();
        HttpApi httpApi = mNetworkDateSource.getHttpApi();
        GetBankNameRequest request = new GetBankNameRequest();
        // Only the card number is sent; the Bank in the reply is passed to the view unchanged.
        request.setBankCardNumber(bankCardNumber);
        ObjectSignatureUtil.signatureRequest(request);
        addSubscription(httpApi.getBankName(request)
                .compose(RxNetworkHelp.handleResult())
                .subscribe(new RxSubscribe<Bank>(getActivity()) {
                    @Override
                    protected void onOk(Bank bank) {
                        getMvpView().onGetBankName(bank);
                    }

                    @Override
                    protected void onFailure(Throwable e, int resultcode) {
                        super.onFailure(e, resultcode);
                        getMvpView().onGetBankNamefail();
                    }
                }));
    }
}
