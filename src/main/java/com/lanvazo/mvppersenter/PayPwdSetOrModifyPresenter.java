/*
 * Sets or changes the payment password through two server calls that share one pattern: build the
 * request, sign it, send it through RxNetworkHelp.handleResult and pass the subscription to
 * addSubscription. Each outcome maps to one view callback, and the String body of a successful
 * response is ignored.
 */
package com.lanvazo.mvppersenter;

import com.lanvazo.bean.requestvo.ModifyPwdRequest;
import com.lanvazo.bean.requestvo.SetPayPwdRequest;
import com.lanvazo.mvpview.PayPwdSetOrModifyMvpView;
import com.lanvazo.net.retrofitrxjava.RxSubscribe;
import com.lanvazo.retrofitrxjava.HttpApi;
import com.lanvazo.retrofitrxjava.NetworkDateSource;
import com.lanvazo.retrofitrxjava.RxNetworkHelp;
import com.lanvazo.utils.ObjectSignatureUtil;

import javax.inject.Inject;

public class PayPwdSetOrModifyPresenter extends AppBasePresenter<PayPwdSetOrModifyMvpView> {
    @Inject
    NetworkDateSource mNetworkDateSource;

    @Inject
    public PayPwdSetOrModifyPresenter() {
        getComponent().inject(this);
    }

    /**
     * 设置密码
     *
     * @param password
     */
    public void setPayPassword(String password) {
        checkViewAttached();
        HttpApi httpApi = mNetworkDateSource.getHttpApi();
        SetPayPwdRequest request = new SetPayPwdRequest();
        request.setPassword(password);
        // Signing comes after the setter, so whatever signatureRequest reads from the request
        // already holds the password.
        ObjectSignatureUtil.signatureRequest(request);
        addSubscription(httpApi.setPayPassword(request)
                .compose(RxNetworkHelp.<String>handleResult())
                .subscribe(new RxSubscribe<String>(getActivity()) {
                    // Any successful response counts as success; the returned string is not
                    // inspected.
                    @Override
                    protected void onOk(String o) {
                        getMvpView().onPayPwdSetSuccess();
                    }

                    @Override
                    protected void onFailure(Throwable e, int errorCode) {
                        // The base failure handling runs before the view is told, here and in
                        // modifyPayPassword.
                        super.onFailure(e, errorCode);
                        getMvpView().onPayPwdSetFailure();
                    }
                }));
    }

    /**
     * 修改密码
     *
     * @param oldPassword
     * @param newPassword
     */
    public void modifyPayPassword(String oldPassword, String newPassword) {
        checkViewAttached();
        HttpApi httpApi = mNetworkDateSource.getHttpApi();
        ModifyPwdRequest request = new ModifyPwdRequest();
        request.setNewPassword(newPassword);
        request.setOldPassword(oldPassword);
        // Both passwords are set before signing, so the signature step sees the complete request.
        ObjectSignatureUtil.signatureRequest(request);
        addSubscription(httpApi.updatePayPassword(request)
                .compose(RxNetworkHelp.<String>handleResult())
                .subscribe(new RxSubscribe<String>(getActivity()) {
                    @Override
                    protected void onOk(String o) {
                        // Success and failure call separate view methods from the set-password
                        // flow, so a view can tell the two operations apart.
                        getMvpView().onPayPwdModifySuccess();
                    }

                    @Override
                    protected void onFailure(Throwable e, int errorCode) {
                        super.onFailure(e, errorCode);
                        getMvpView().onPayPwdModifyFail();
                    }
                }));
    }
}
