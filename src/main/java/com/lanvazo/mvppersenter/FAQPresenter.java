/*
 * Presenter that fetches the question-and-answer list and passes it, or a failure notice, to the
 * attached FAQMvpView. mNetworkDateSource is filled by the constructor's component call and is
 * needed before getFAQ can reach the HttpApi.
 */
package com.lanvazo.mvppersenter;

import com.lanvazo.bean.Qa;
import com.lanvazo.mvpview.FAQMvpView;
import com.lanvazo.net.retrofitrxjava.RxSubscribe;
import com.lanvazo.retrofitrxjava.HttpApi;
import com.lanvazo.retrofitrxjava.NetworkDateSource;
import com.lanvazo.retrofitrxjava.RxNetworkHelp;
import com.lanvazo.utils.ObjectSignatureUtil;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

public class FAQPresenter extends AppBasePresenter<FAQMvpView> {

    @Inject
    NetworkDateSource mNetworkDateSource;

    @Inject
    public FAQPresenter() {
        getComponent().inject(this);
    }

    public void getFAQ(){
        checkViewAttached();
        HttpApi httpApi  = mNetworkDateSource.getHttpApi();
        // The request holds only the common signed fields. handleResult yields the List<Qa> that
        // onOk receives, and the subscription goes to the base presenter's addSubscription.
        Subscription subscription = httpApi.getQa(ObjectSignatureUtil.getCommonRequest())
                .compose(RxNetworkHelp.handleResult())
                .subscribe(new RxSubscribe<List<Qa>>(getActivity()) {
                    @Override
                    protected void onOk(List<Qa> response) {
                        getMvpView().onGetQASuccess(response);
                    }

                    @Override
                    protected void onFailure(Throwable throwable, int result) {
                        super.onFailure(throwable, result);
                        // super.onFailure runs first; the view then gets no error details, only
                        // the failure call.
                        getMvpView().onGetQAFail();
                    }
                });
        addSubscription(subscription);
    }

}
