/*
 * Sends a new password for a reset and reports the outcome to a ResetPsdMvpView. onResetPsd builds
 * a ResetPsdRequest and passes it to ObjectSignatureUtil.signatureRequest. It posts the request
 * through HttpApi.resetPayPassword with RxNetworkHelp.handleResult applied, then maps success and
 * failure to onResetSuccess and onResetFailure.
 */
package com.lanvazo.mvppersenter;

import com.lanvazo.bean.requestvo.ResetPsdRequest;
import com.lanvazo.mvpview.ResetPsdMvpView;
import com.lanvazo.net.retrofitrxjava.RxSubscribe;
import com.lanvazo.retrofitrxjava.HttpApi;
import com.lanvazo.retrofitrxjava.NetworkDateSource;
import com.lanvazo.retrofitrxjava.RxNetworkHelp;
import com.lanvazo.utils.ObjectSignatureUtil;

import javax.inject.Inject;

public class ResetPsdPresenter extends AppBasePresenter<ResetPsdMvpView> {

    @Inject
    NetworkDateSource mNetworkDateSource;

    @Inject
    public ResetPsdPresenter() {
        getComponent().inject(this);
    }

    /**
     * The password string is set exactly as given; this method makes no length or empty check.
     */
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
            protected void onFailure(Throwable e, int errno) {
                // The shared RxSubscribe failure handling runs before the view is notified.
                super.onFailure(e, errno);
                getMvpView().onResetFailure();
            }
        }));
    }

}
