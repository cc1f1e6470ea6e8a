/*
 * Fetches the user's citizen cards for a MyCitizenCardMvpView. gainMyCitizenCard sends the signed
 * common request, unwraps the list through RxNetworkHelp.handleResult, and passes it to the view.
 */
package com.lanvazo.mvppersenter;

import com.lanvazo.bean.CitizenCard;
import com.lanvazo.mvpview.MyCitizenCardMvpView;
import com.lanvazo.net.retrofitrxjava.RxSubscribe;
import com.lanvazo.retrofitrxjava.NetworkDateSource;
import com.lanvazo.retrofitrxjava.RxNetworkHelp;
import com.lanvazo.utils.ObjectSignatureUtil;

import java.util.List;

import javax.inject.Inject;

public class MyCitizenCardPresenter extends AppBasePresenter<MyCitizenCardMvpView> {
    @Inject
    NetworkDateSource mNetworkDateSource;

    @Inject
    public MyCitizenCardPresenter() {
        getComponent().inject(this);
    }

    public void gainMyCitizenCard() {
        checkViewAttached();
        // This subscription is passed to addSubscription.
        addSubscription(mNetworkDateSource.getHttpApi()
                .getMyCitizenCard(ObjectSignatureUtil.getCommonRequest())
                .compose(RxNetworkHelp.<List<CitizenCard>>handleResult())
                .subscribe(new RxSubscribe<List<CitizenCard>>(getActivity()) {
                    // Only success is handled here: with no onFailure override, this class gives
                    // the view no callback when the request fails.
                    @Override
                    protected void onOk(List<CitizenCard> citizenCards) {
                        getMvpView().gainMyCitizenCard(citizenCards);
                    }
                }));
    }
}
