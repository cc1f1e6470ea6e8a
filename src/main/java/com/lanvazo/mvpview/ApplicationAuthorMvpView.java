/*
 * Callbacks a presenter uses to report authorization, leisure-card query, card-number
 * authorization and picture-upload results to a screen; ApplicationAuthorActivity implements them.
 */
package com.lanvazo.mvpview;

import com.lanvazo.basemvp.MvpView;
import com.lanvazo.bean.BaseBean;
import com.lanvazo.bean.QuerLeisureCardsInfoRes;

public interface ApplicationAuthorMvpView extends MvpView {

    void success();

    void fail();

    void authSucc(BaseBean response);

    void authFail(BaseBean response);

    /**
     * 查询休闲年卡成功
     */
    void queryLeisureSucc(QuerLeisureCardsInfoRes res);

    /**
     * 查询休闲年卡失败
     */
    void queryLeisureFail(QuerLeisureCardsInfoRes res);

    /**
     * 卡号授权成功
     */
    void cardnoAuthorizationSucc(BaseBean res);

    /**
     * 卡号授权失败
     */
    void cardnoAuthorizationFail(BaseBean res);

    /**
     * Reports a finished picture upload; the activity then authorizes the chosen card.
     */
    void getUploadPic();


}
