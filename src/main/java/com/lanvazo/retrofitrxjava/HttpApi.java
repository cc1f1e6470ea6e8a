/*
 * Declares the Retrofit service interface in which each method maps to one server endpoint and
 * returns an RxJava Observable of the parsed response. Retrofit builds the implementation at
 * runtime from the annotations. Calling a method only creates the Observable, and the request runs
 * when it is subscribed. Nearly all methods POST their argument as the request body through @Body,
 * serialized by the configured converter. Responses come either wrapped in the generic BaseRes or
 * as dedicated response classes.
 */
package com.lanvazo.retrofitrxjava;

import com.lanvazo.bean.AuthRes;
import com.lanvazo.bean.AuthenticationResp;
import com.lanvazo.bean.BalanceVo;
import com.lanvazo.bean.Bank;
import com.lanvazo.bean.BankCard;
import com.lanvazo.bean.BaseBean;
import com.lanvazo.bean.BaseRes;
import com.lanvazo.bean.CardnoAuthorizationRes;
import com.lanvazo.bean.CheckAcardRes;
import com.lanvazo.bean.CheckIsChargeRes;
import com.lanvazo.bean.CheckIsRealNameRes;
import com.lanvazo.bean.CheckUserEcityRes;
import com.lanvazo.bean.CitizenCard;
import com.lanvazo.bean.GetOpenIdRes;
import com.lanvazo.bean.GetOrderOpenidRes;
import com.lanvazo.bean.IBaseRequest;
import com.lanvazo.bean.PreAuthResult;
import com.lanvazo.bean.PreAuthThirdRes;
import com.lanvazo.bean.QRCodeBean;
import com.lanvazo.bean.QRCodeRequest;
import com.lanvazo.bean.Qa;
import com.lanvazo.bean.QrCodeNumberRequest;
import com.lanvazo.bean.QrCodeNumberResult;
import com.lanvazo.bean.QuerLeisureCardsInfoRes;
import com.lanvazo.bean.QueryAllCardsReq;
import com.lanvazo.bean.QueryLanvazoAgreeMentRes;
import com.lanvazo.bean.SeleciUserAuthRes;
import com.lanvazo.bean.SysConf;
import com.lanvazo.bean.TradesResponse;
import com.lanvazo.bean.User;
import com.lanvazo.bean.ValidCardAuthorizationRes;
import com.lanvazo.bean.requestvo.AccessTokenRequest;
import com.lanvazo.bean.requestvo.AuthRequest;
import com.lanvazo.bean.requestvo.AuthUserReq;
import com.lanvazo.bean.requestvo.BillRequest;
import com.lanvazo.bean.requestvo.CardnoAuthorizationReq;
import com.lanvazo.bean.requestvo.ChangeBankCardRequest;
import com.lanvazo.bean.requestvo.CheckCodeRequest;
import com.lanvazo.bean.requestvo.CheckPwdRequest;
import com.lanvazo.bean.requestvo.CommonRequest;
import com.lanvazo.bean.requestvo.GetBankNameRequest;
import com.lanvazo.bean.requestvo.GetCheckCodeRequest;
import com.lanvazo.bean.requestvo.GetOpenIdReq;
import com.lanvazo.bean.requestvo.GetOrderOpenid;
import com.lanvazo.bean.requestvo.ModifyPwdRequest;
import com.lanvazo.bean.requestvo.MoneyRequest;
import com.lanvazo.bean.requestvo.OldUserCheckRequest;
import com.lanvazo.bean.requestvo.PreAuthRequest;
import com.lanvazo.bean.requestvo.PreAuthThiedReq;
import com.lanvazo.bean.requestvo.PreAuthWJRequest;
import com.lanvazo.bean.requestvo.QueryLanvazoAgreementReq;
import com.lanvazo.bean.requestvo.RealNameAuthenticationRequest;
import com.lanvazo.bean.requestvo.ResetPsdRequest;
import com.lanvazo.bean.requestvo.SetPayPwdRequest;
import com.lanvazo.bean.requestvo.UploadPic;
import com.lanvazo.bean.requestvo.UserInfoUpdateRequest;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface HttpApi {

    /**
     * The only GET here: userName and password are added to the URL as query parameters rather
     * than sent in a body.
     */
    @GET("testperson/login")
    Observable<BaseRes<String>> loginTest(@Query("userName") String userName, @Query("password") String password);

    /**
     * A leading slash makes Retrofit resolve the path against the host of the base URL and drop
     * any path the base URL carries, while paths without the slash are appended to the base URL's
     * path. The same applies to every other slash-prefixed endpoint here.
     */
    @POST("/app/tour/getUserQRCode")
    Observable<QRCodeBean> getUserQRCode(@Body QRCodeRequest reqVo);

    @POST("app/getCheckCode")
    Observable<BaseRes<String>> getCheckCode(@Body GetCheckCodeRequest req);

    @POST("app/checkCode")
    Observable<BaseRes<String>> checkCode(@Body CheckCodeRequest req);

    @POST("app/resetPayPassword")
    Observable<BaseRes<String>> resetPayPassword(@Body ResetPsdRequest req);

    @POST("app/oldUserCheck")
    Observable<BaseRes<String>> oldUserCheck(@Body OldUserCheckRequest req);

    /**
     * preAuth, preAuthThird and preAuthWj hit three distinct endpoints with their own request
     * types; only preAuthThird returns a dedicated response class instead of BaseRes.
     */
    @POST("app/preAuth")
    Observable<BaseRes<PreAuthResult>> preAuth(@Body PreAuthRequest req);

    //第三方预授权
    @POST("app/preAuthThird")
    Observable<PreAuthThirdRes> preAuthThird(@Body PreAuthThiedReq req);

    @POST("app/wj/preAuthWj")
    Observable<BaseRes<PreAuthResult>> preAuthWj(@Body PreAuthWJRequest req);

    @POST("app/updatePayPassword")
    Observable<BaseRes<String>> updatePayPassword(@Body ModifyPwdRequest req);

    @POST("app/changeMyBankCard")
    Observable<BaseRes<String>> changeMyBankCard(@Body ChangeBankCardRequest req);

    @POST("app/getMyCitizenCard")
    Observable<BaseRes<List<CitizenCard>>> getMyCitizenCard(@Body CommonRequest req);

    @POST("app/getMyBanks")
    Observable<BaseRes<List<BankCard>>> getMyBanks(@Body CommonRequest req);

    @POST("app/sysConfig")
    Observable<BaseRes<SysConf>> sysConfig(@Body CommonRequest req);

    @POST("app/getBankName")
    Observable<BaseRes<Bank>> getBankName(@Body GetBankNameRequest req);

    @POST("app/getSupportBankList")
    Observable<BaseRes<List<Bank>>> getSupportBankList(@Body CommonRequest req);

    @POST("app/recharge")
    Observable<BaseRes<String>> recharge(@Body MoneyRequest req);

    /**
     * The method name differs from the path: tixian posts to app/returnMoney, and it shares
     * MoneyRequest with recharge.
     */
    @POST("app/returnMoney")
    Observable<BaseRes<String>> tixian(@Body MoneyRequest req);

    /**
     * getBillList posts to app/getTrades and returns a TradesResponse wrapped in BaseRes.
     */
    @POST("app/getTrades")
    Observable<BaseRes<TradesResponse>> getBillList(@Body BillRequest req);

    @POST("app/checkPayPassword")
    // 检查支付密码是否正确
    Observable<BaseRes<String>> checkPayPassword(@Body CheckPwdRequest req);

    @POST("app/getBalance")
    Observable<BaseRes<BalanceVo>> getBalance(@Body CommonRequest req);

    @POST("app/getQrNumber")
    Observable<BaseRes<QrCodeNumberResult>> getQrNumber(@Body QrCodeNumberRequest req);

    @POST("app/QA")
    Observable<BaseRes<List<Qa>>> getQa(@Body CommonRequest req);

    @POST("app/getUserInfo")
    Observable<BaseRes<User>> getUserInfo(@Body CommonRequest req);

    @POST("app/updateUserInfo")
    Observable<BaseRes<String>> updateUserInfo(@Body UserInfoUpdateRequest req);

    @POST("app/setPayPassword")
    // 设置支付密码
    Observable<BaseRes<String>> setPayPassword(@Body SetPayPwdRequest req);

    @POST("app/realName")
    Observable<BaseRes<AuthenticationResp>> realName(@Body RealNameAuthenticationRequest req); // 用户认证

    @POST("/app/tour/validCardAuthorization")
    Observable<ValidCardAuthorizationRes> validCardAuthorization(@Body IBaseRequest req);

    /**
     * checkIsRealName and checkIsCharge take the shared CommonRequest body like the getMy calls,
     * but return dedicated response classes instead of BaseRes.
     */
    @POST("app/checkIsRealName")
    Observable<CheckIsRealNameRes> checkIsRealName(@Body CommonRequest req);

    @POST("app/checkIsCharge")
    Observable<CheckIsChargeRes> checkIsCharge(@Body CommonRequest req);

    // 无参版本，不带请求体
    @POST("app/uums/checkUserEcity")
    Observable<CheckUserEcityRes> checkUserEcity();

    /**
     * Overloads the no-argument checkUserEcity above; both post to the same path, this one with an
     * AccessTokenRequest body and the other with no body.
     */
    @POST("app/uums/checkUserEcity")
    Observable<CheckUserEcityRes> checkUserEcity(@Body AccessTokenRequest req);

    @POST("app/eWallect/qurACard")
    Observable<CheckAcardRes> qurACard(@Body QueryAllCardsReq req);

    /**
     * qurACard and quryAllCards send the same QueryAllCardsReq, but quryAllCards returns BaseBean
     * rather than a dedicated response class.
     */
    @POST("app/eWallect/quryAllCards")
    Observable<BaseBean> quryAllCards(@Body QueryAllCardsReq req);

    /**
     * The path ends in quryLeisureCardsNew although the method is named quryLeisureCards; the path
     * is what the server sees.
     */
    @POST("app/tour/quryLeisureCardsNew")
    Observable<QuerLeisureCardsInfoRes> quryLeisureCards(@Body QueryAllCardsReq req);

    @POST("app/uums/selectUserAuth")
    Observable<SeleciUserAuthRes> selectUserAuth(@Body AccessTokenRequest req);

    //上传线下卡照片
    @POST("/app/eWallect/updateOfflineCardPicture")
    Observable<BaseBean> upLoadPic(@Body UploadPic req);

    @POST("app/uums/queryLanvazoAgreement")
    Observable<QueryLanvazoAgreeMentRes> queryLanvazoAgreement(@Body QueryLanvazoAgreementReq req);

    /**
     * authForBind and authForSZ send the same AuthRequest and both return AuthRes, but they post
     * to different paths, userThirdBind and checkUserThirdBind.
     */
    @POST("/app/uums/userThirdBind")
    Observable<AuthRes> authForBind(@Body AuthRequest req);

    @POST("/app/uums/checkUserThirdBind")
    Observable<AuthRes> authForSZ(@Body AuthRequest req);

    /**
     * Unlike the others, this path lies outside the app prefix, though it is still relative to the
     * base URL.
     */
    @POST("uas/gateway/v1/getopenid")
    Observable<GetOrderOpenidRes> getOrderOpenid(@Body GetOrderOpenid req);

    @POST("app/uums/getOpenId")
    Observable<GetOpenIdRes> getOpenId(@Body GetOpenIdReq req);

    @POST("app/uums/authUser")
    Observable<BaseBean> authUser(@Body AuthUserReq req);

    //卡号授权
    @POST("app/tour/cardnoAuthorization")
    Observable<CardnoAuthorizationRes> cardnoAuthorization(@Body CardnoAuthorizationReq req);
}
