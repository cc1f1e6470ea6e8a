/*
 * Callbacks through which a presenter reports QR code results and card lookups to a screen: A card
 * and leisure card queries, already authorized cards, authForSZ results and upload completion.
 */
package com.lanvazo.mvpview;

import com.lanvazo.basemvp.MvpView;
import com.lanvazo.bean.AuthRes;
import com.lanvazo.bean.CheckAcardRes;
import com.lanvazo.bean.QRCodeBean;
import com.lanvazo.bean.QuerLeisureCardsInfoRes;
import com.lanvazo.bean.ValidCardAuthorizationRes;

public interface IdentityCodeMvpView extends MvpView {

    void success(QRCodeBean qrCodeBean);

    void fail();

    /**
     * 查询用户A卡成功
     */
    void queryAcardSucc(CheckAcardRes response);

    /**
     * 查询用户A卡失败
     */
    void queryAcardFail(CheckAcardRes response);

    /**
     * 查询休闲年卡成功
     */
    void queryLeisureSucc(QuerLeisureCardsInfoRes res);

    /**
     * 查询休闲年卡失败
     */
    void queryLeisureFail(QuerLeisureCardsInfoRes res);

    /**
     * 获取已授权的卡
     */
    void validCardAuthorizationSucc(ValidCardAuthorizationRes res);

    /**
     * Failure counterpart of validCardAuthorizationSucc; the response object is still passed.
     */
    void validCardAuthorizationFail(ValidCardAuthorizationRes res);



    void getUploadPic();

    /**
     * 授权苏州市民卡
     */
    void authForSZSuccess(AuthRes authRes);

    void authForSZFail();

    /**
     * 生成二维码过程中，发生异常
     */
    void onGainQrCodeException(String qrType);
}
