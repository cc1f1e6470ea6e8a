/*
 * Callback-style counterpart of CreditService: each method takes the same kind of strings plus a
 * typed IRequestCallback, whose bean type matches the Call type of the CreditService method with
 * the same name.
 */
package com.midanor.dtdataengine.inter;

import com.midanor.dtdataengine.bean.CreditInfo;
import com.midanor.dtdataengine.bean.CreditScoreInfo;
import com.midanor.dtdataengine.bean.LoseCreditCountInfo;
import com.midanor.dtdataengine.bean.LoseCreditRecordInfo;

/**
 * Credit centre calls. The string parts are passed to CreditService in the order given; the
 * callback comes last.
 */
public interface CreditData {

    //获取是否拥有政务风控
    void isGovAuthorized(String sign, String token, String timestamp, IRequestCallback<CreditInfo> callback);

    //政务授权
    void agreeGovAuthor(String sign, String token, String timestamp, IRequestCallback<CreditInfo> callback);

    /**
     * Same three strings as the authorization calls, but the result is a CreditScoreInfo holding
     * the gov score.
     */
    void getGovAuthorScore(String sign, String token, String timestamp, IRequestCallback<CreditScoreInfo> callback);

    //获取是否拥有芝麻风控
    void isSesameAuthorized(String sign, String token, String timestamp, IRequestCallback<CreditInfo> callback);

    //芝麻授权
    void agreeSesameAuthor(String sign, String token, String timestamp, String bizNo, IRequestCallback<CreditInfo> callback);

    /**
     * The only call without a timestamp, matching CreditService.getSesameAuthorScore, which has
     * one parameter fewer than the other score requests.
     */
    void getSesameAuthorScore(String sign, String token, IRequestCallback<CreditScoreInfo> callback);

    /**
     * Score of the score/mix request, with the same parameters as getGovAuthorScore.
     */
    void getMixAuthorScore(String sign, String token, String timestamp, IRequestCallback<CreditScoreInfo> callback);

    //失信记录
    void getLoseCreditRecord(String sign, String token, String timestamp, IRequestCallback<LoseCreditRecordInfo> callback);

    //失信记录条数
    void getLoseCreditCount(String sign, String token, String timestamp, IRequestCallback<LoseCreditCountInfo> callback);
}
