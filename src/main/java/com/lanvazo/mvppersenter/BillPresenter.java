/*
 * Presenter that requests one page of bill records for a trade type and hands the TradesResponse,
 * or a failure notice, to the attached BillMvpView. The constructor's component call fills
 * mNetworkDateSource, which getBillList uses to reach the HttpApi.
 */
package com.lanvazo.mvppersenter;

import com.lanvazo.bean.TradesResponse;
import com.lanvazo.bean.requestvo.BillRequest;
import com.lanvazo.mvpview.BillMvpView;
import com.lanvazo.net.retrofitrxjava.RxSubscribe;
import com.lanvazo.retrofitrxjava.HttpApi;
import com.lanvazo.retrofitrxjava.NetworkDateSource;
import com.lanvazo.retrofitrxjava.RxNetworkHelp;
import com.lanvazo.utils.ObjectSignatureUtil;

import javax.inject.Inject;

import rx.Subscription;

public class BillPresenter extends AppBasePresenter<BillMvpView> {

    @Inject
    NetworkDateSource mNetworkDateSource;
    @Inject
    public BillPresenter() {
        getComponent().inject(this);
    }

    public void getBillList(int serviceCode, int pageSize, int pageNumber){
        checkViewAttached();
        HttpApi httpApi  = mNetworkDateSource.getHttpApi();

        BillRequest request = new BillRequest();
        request.setPageNumber(pageNumber);
        request.setPageSize(pageSize);
        // The integer service code is sent as text, for example 3 becomes "3".
        request.setTradeType(serviceCode+"");
        // Signing happens once all three fields are set; a field changed after this line would not
        // be part of what the signing step read.
        ObjectSignatureUtil.signatureRequest(request);
        Subscription subscription = httpApi.getBillList(request)
                .compose(RxNetworkHelp.handleResult())
                .subscribe(new RxSubscribe<TradesResponse>(getActivity()) {
                    @Override
                    protected void onOk(TradesResponse response) {
                        getMvpView().onGetBillSuccess(response);
                    }

                    @Override
                    protected void onFailure(Throwable throwable, int result) {
                        super.onFailure(throwable, result);
                        // Failure details are not passed on; the view only learns that the page
                        // could not be loaded.
                        getMvpView().onGetBillFail();
                    }
                });
        addSubscription(subscription);
    }


}
