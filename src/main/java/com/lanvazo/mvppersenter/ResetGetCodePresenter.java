/*
 * Drives a screen that asks for a verification code by phone number, checks a code the user
 * entered, and submits a new password. Each public method builds a request object, passes it to
 * ObjectSignatureUtil.signatureRequest, calls the matching HttpApi endpoint, and applies
 * RxNetworkHelp.handleResult. It then reports the outcome to the attached ResetGetCodeMvpView
 * through RxSubscribe callbacks. The only shared state is mNetworkDateSource, from which each call
 * fetches the HttpApi afresh.
 */
package com.lanvazo.mvppersenter;

import com.lanvazo.bean.requestvo.CheckCodeRequest;
import com.lanvazo.bean.requestvo.GetCheckCodeRequest;
import com.lanvazo.bean.requestvo.ResetPsdRequest;
import com.lanvazo.mvpview.ResetGetCodeMvpView;
import com.lanvazo.net.retrofitrxjava.RxSubscribe;
import com.lanvazo.retrofitrxjava.HttpApi;
import com.lanvazo.retrofitrxjava.NetworkDateSource;
import com.lanvazo.retrofitrxjava.RxNetworkHelp;
import com.lanvazo.utils.ObjectSignatureUtil;

import javax.inject.Inject;

public class ResetGetCodePresenter extends AppBasePresenter<ResetGetCodeMvpView> {

    /**
     * Supplies the HttpApi for every request method; if it is still null when a method runs, the
     * getHttpApi call throws a NullPointerException.
     */
    @Inject
    NetworkDateSource mNetworkDateSource;

    /**
     * Fills fields through getComponent().inject(this) during construction, before any caller can
     * reach the instance.
     */
    @Inject
    public ResetGetCodePresenter() {
        getComponent().inject(this);
    }

    public void getCode(String phone, int type) {
        checkViewAttached();
        HttpApi mHttpApi = mNetworkDateSource.getHttpApi();
        GetCheckCodeRequest request=new GetCheckCodeRequest();
        request.setPhoneNumber(phone);
        request.setCheckCodeType(type);
        // Called only after every setter has run, so the request is complete when it is handed to
        // signatureRequest.
        ObjectSignatureUtil.signatureRequest(request);
        addSubscription(mHttpApi.getCheckCode(request).compose(RxNetworkHelp.<String>handleResult())
                .subscribe(new RxSubscribe<String>(getActivity()) {
            @Override
            protected void onOk(String value) {
                getMvpView().onGetCodeSuccess();
            }

            @Override
            protected void onFailure(Throwable e, int errorcode) {
                // super.onFailure keeps the shared RxSubscribe error handling, and the view
                // callback runs after it.
                super.onFailure(e, errorcode);
                getMvpView().onGetCodeFailure();
            }
        }));
    }


    public void onResetPsd(String newPsd) {
        HttpApi mHttpApi = mNetworkDateSource.getHttpApi();
        ResetPsdRequest request=new ResetPsdRequest();
        request.setPassword(newPsd);
        ObjectSignatureUtil.signatureRequest(request);
        addSubscription(mHttpApi.resetPayPassword(request).compose(RxNetworkHelp.<String>handleResult())
                .subscribe(new RxSubscribe<String>(getActivity()) {
            @Override
            protected void onOk(String value) {
                getMvpView().onResetSuccess();
            }
            @Override
            protected void onFailure(Throwable e, int errorcode) {
                super.onFailure(e, errorcode);
                getMvpView().onCheckCodeFail();
            }
        }));
    }

    public void checkCode(String code) {
        checkViewAttached();
        HttpApi mHttpApi = mNetworkDateSource.getHttpApi();
        CheckCodeRequest request = new CheckCodeRequest();
        request.setCheckCode(code);
        ObjectSignatureUtil.signatureRequest(request);
        addSubscription(mHttpApi.checkCode(request).compose(RxNetworkHelp.<String>handleResult())
                .subscribe(new RxSubscribe<String>(getActivity()) {
                    @Override
                    protected void onOk(String t) {
                        // The result string from the server is passed to the view unchanged.
                        getMvpView().onCheckCodeSuccess(t);
                    }

                    @Override
                    protected void onFailure(Throwable e, int errno) {
                        // On failure only the shared RxSubscribe handling runs; this method gives
                        // the view no callback.
                        super.onFailure(e, errno);
                    }
                }));
    }
}
