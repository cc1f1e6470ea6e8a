/*
 * Presenter for card authorization screens. It sends three requests through the
 * SzNetworkDateSource singleton: a leisure-card query, a card number authorization and a photo
 * upload. Each result goes to the attached ApplicationAuthorMvpView. Each request pairs a
 * SubscribeResult with an ErrorAction: onOk and onFailure on the SubscribeResult receive the
 * parsed response, and the ErrorAction receives any thrown error. The network source is assigned
 * in the constructor, so every public method relies on construction having finished.
 */
package com.lanvazo.mvppersenter;

import com.lanvazo.LanvaZoAppInit;
import com.lanvazo.bean.BaseBean;
import com.lanvazo.bean.CardnoAuthorizationRes;
import com.lanvazo.bean.QuerLeisureCardsInfoRes;
import com.lanvazo.bean.QueryAllCardsReq;
import com.lanvazo.bean.requestvo.CardnoAuthorizationReq;
import com.lanvazo.bean.requestvo.UploadPic;
import com.lanvazo.mvpview.ApplicationAuthorMvpView;
import com.lanvazo.retrofitrxjava.ErrorAction;
import com.lanvazo.retrofitrxjava.SubscribeResult;
import com.lanvazo.retrofitrxjava.SzNetworkDateSource;
import com.lanvazo.utils.ACache;
import com.google.gson.Gson;

import javax.inject.Inject;

public class ApplicationAuthorPresenter extends AppBasePresenter<ApplicationAuthorMvpView> {
    SzNetworkDateSource szNetworkDateSource;

    @Inject
    public ApplicationAuthorPresenter() {
        getComponent().inject(this);
        szNetworkDateSource = SzNetworkDateSource.getInstance();

    }


    /**
     * 查询闲置卡
     */
    public void quryLeisureCards() {
        QueryAllCardsReq queryAllCardsReq = new QueryAllCardsReq();
        // The access token comes from ACache under the key access_token, so a token must already
        // be cached there when the query is sent.
        queryAllCardsReq.setAccess_token(ACache.get(LanvaZoAppInit.getInstance().getContext()).getAsString("access_token"));
        Gson gson = new Gson();
        String json = gson.toJson(queryAllCardsReq);
        szNetworkDateSource.quryLeisureCards(queryAllCardsReq, new SubscribeResult<QuerLeisureCardsInfoRes>() {
            @Override
            protected void onOk(QuerLeisureCardsInfoRes querLeisureCardsInfoRes) {
                getMvpView().queryLeisureSucc(querLeisureCardsInfoRes);
            }

            @Override
            protected void onFailure(QuerLeisureCardsInfoRes querLeisureCardsInfoRes) {
                // super.onFailure runs first, then the same response object goes to the view's
                // failure callback.
                super.onFailure(querLeisureCardsInfoRes);
                getMvpView().queryLeisureFail(querLeisureCardsInfoRes);
            }
        }, new ErrorAction() {
            @Override
            public void onCall(Throwable throwable) {
                // Errors reach the view only while one is attached, and the view gets a freshly
                // built empty response instead of the Throwable, so queryLeisureFail must cope
                // with a response whose fields are unset.
                if (isViewAttached()) {
                    getMvpView().queryLeisureFail(new QuerLeisureCardsInfoRes());
                }
            }
        });

    }

    /**
     * 卡号认证
     *
     * @param type
     * @param card_no
     */
    public void cardnoAuthorization(String type, String card_no) {
        // Only the card number and the type are put into this request; no access token is set on
        // it.
        CardnoAuthorizationReq cardnoAuthorizationReq = new CardnoAuthorizationReq();
        cardnoAuthorizationReq.setCard_no(card_no);
        cardnoAuthorizationReq.setType(type);
        Gson gson = new Gson();
        String json = gson.toJson(cardnoAuthorizationReq);
        szNetworkDateSource.cardnoAuthorization(cardnoAuthorizationReq, new SubscribeResult<CardnoAuthorizationRes>() {
                    @Override
                    protected void onOk(CardnoAuthorizationRes cardnoAuthorizationRes) {
                        String json1 = gson.toJson(cardnoAuthorizationRes);
                        getMvpView().cardnoAuthorizationSucc(cardnoAuthorizationRes);
                    }

                    @Override
                    protected void onFailure(CardnoAuthorizationRes cardnoAuthorizationRes) {
                        super.onFailure(cardnoAuthorizationRes);
                        getMvpView().cardnoAuthorizationFail(cardnoAuthorizationRes);
                    }
                }
                , new ErrorAction() {
                    @Override
                    public void onCall(Throwable throwable) {
                        // As in the leisure-card query, a thrown error becomes an empty
                        // CardnoAuthorizationRes for the view, and only when a view is attached.
                        if (isViewAttached()) {
                            getMvpView().cardnoAuthorizationFail(new CardnoAuthorizationRes());
                        }
                    }
                }
        );
    }

    /**
     *  上传头像
     * @param cardNo
     * @param photo
     */
    public void upLoadPic(String cardNo, String photo){
        UploadPic uploadPic = new UploadPic();
        uploadPic.setCardNo(cardNo);
        uploadPic.setPhoto(photo);
        // Only a successful upload reaches the view, through getUploadPic with no data; onFailure
        // and the error action never call the view.
        szNetworkDateSource.upLoadPic(uploadPic, new SubscribeResult<BaseBean>() {
            @Override
            protected void onOk(BaseBean baseBean) {
                getMvpView().getUploadPic();
            }

            @Override
            protected void onNext(BaseBean baseBean) {
                super.onNext(baseBean);
            }

            @Override
            protected void onFailure(BaseBean baseBean) {
                super.onFailure(baseBean);
            }
        },new ErrorAction(){

            @Override
            public void onCall(Throwable throwable) {

            }
        });

    }
}
