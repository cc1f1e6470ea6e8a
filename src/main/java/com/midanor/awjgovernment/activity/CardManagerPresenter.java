/*
 * Sends the card wallet's three server requests through DataRepository.sRemoteCardDataRepository:
 * the user's own cards, all card services, and saving the own-card order. Each request reads the
 * stored token when it is sent. Every outcome is forwarded to the matching pair of methods on the
 * ICardManagerPresenter given to the constructor. Failures pass on only the error detail string.
 */
package com.midanor.awjgovernment.activity;

import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CardOwnInfo;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.CredentialsInfo;
import com.midanor.dtdataengine.body.CardAll;
import com.midanor.dtdataengine.body.EditOwnCard;
import com.midanor.dtdataengine.body.UserOwnCard;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;

public class CardManagerPresenter {
    /**
     * The single listener for every request. It is set once in the constructor and called for each
     * success or failure.
     */
    private ICardManagerPresenter iCardManagerPresenter;

    public CardManagerPresenter(ICardManagerPresenter iCardManagerPresenter) {
        this.iCardManagerPresenter = iCardManagerPresenter;
    }

    public void fetchUserOwnCardList(UserOwnCard userOwnCard) {
        // The token is read anew for every request, so a token changed after construction is
        // picked up.
        DataRepository.sRemoteCardDataRepository.fetchUserOwnCardList(SharedPreferencesUtil.getToken(), userOwnCard, new IRequestCallback<CardOwnInfo>() {
            @Override
            public void onFetchSuccess(CardOwnInfo cardOwnInfo) {
                iCardManagerPresenter.onUserOwnCardListSuccess(cardOwnInfo);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                // Only the detail text of ErrorMessage reaches the listener; any other fields it
                // carries are dropped here.
                iCardManagerPresenter.onUserOwnCardListFail(errorMessage.getErrorDetail());
            }
        });
    }

    public void fetchAllCard(CardAll cardAll) {
        DataRepository.sRemoteCardDataRepository.fetchAllCardInfo(SharedPreferencesUtil.getToken(), cardAll, new IRequestCallback<CredentialsInfo>() {
            @Override
            public void onFetchSuccess(CredentialsInfo credentialsInfo) {
                iCardManagerPresenter.onAllCardSuccess(credentialsInfo);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                iCardManagerPresenter.onAllCardFail(errorMessage.getErrorDetail());
            }
        });
    }

    public void editUserOwnCardList(EditOwnCard body) {
        // The body carries the comma-joined card codes built by the caller. On success the plain
        // CommonInfo response is forwarded as it arrived.
        DataRepository.sRemoteCardDataRepository.editUserOwnCard(SharedPreferencesUtil.getToken(), body, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                iCardManagerPresenter.onEditUserOwnCardListSuccess(commonInfo);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                iCardManagerPresenter.onEditUserOwnCardListFail(errorMessage.getErrorDetail());
            }
        });
    }

    /**
     * Each request has one success and one failure method. Exactly one of the pair is called per
     * request, depending on which IRequestCallback method the repository invokes.
     */
    public interface ICardManagerPresenter {

        //用户所持有的证照卡
        void onUserOwnCardListSuccess(CardOwnInfo cardOwnInfo);

        void onUserOwnCardListFail(String errorDetail);

        //所有证照卡服务
        void onAllCardSuccess(CredentialsInfo cardAllInfo);

        void onAllCardFail(String errorDetail);

        //保存卡顺序
        void onEditUserOwnCardListSuccess(CommonInfo commonInfo);

        void onEditUserOwnCardListFail(String errorDetail);
    }
}
