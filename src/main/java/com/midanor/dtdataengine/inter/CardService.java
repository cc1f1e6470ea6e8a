/*
 * Binds card-wallet and personal-data endpoints to Retrofit methods that each return a Call to be
 * executed or enqueued. Most are POSTs marked with an explicit JSON Content-Type header, whose
 * body object is serialised by the configured converter. The session token travels in three ways:
 * as a token query, as a token header, or inside a Token body. Match each method's annotations
 * instead of assuming one convention.
 */
package com.midanor.dtdataengine.inter;

import com.midanor.dtdataengine.bean.BindCardInfo;
import com.midanor.dtdataengine.bean.BirthCertificateListInfo;
import com.midanor.dtdataengine.bean.BuDongChanResp;
import com.midanor.dtdataengine.bean.CarInfo;
import com.midanor.dtdataengine.bean.CardGroupListInfo;
import com.midanor.dtdataengine.bean.CardListInfo;
import com.midanor.dtdataengine.bean.CardOwnInfo;
import com.midanor.dtdataengine.bean.CardStatusInfo;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.CredentialsInfo;
import com.midanor.dtdataengine.bean.LicenseInfo;
import com.midanor.dtdataengine.bean.ProfilePictureResp;
import com.midanor.dtdataengine.bean.QrInfo;
import com.midanor.dtdataengine.bean.SearchThirdAndQuestionBean;
import com.midanor.dtdataengine.bean.UserCardInfo;
import com.midanor.dtdataengine.bean.base.RespResult;
import com.midanor.dtdataengine.body.BindCard;
import com.midanor.dtdataengine.body.CardAll;
import com.midanor.dtdataengine.body.CardStatus;
import com.midanor.dtdataengine.body.EditOwnCard;
import com.midanor.dtdataengine.body.QrCode;
import com.midanor.dtdataengine.body.SearchThirdBody;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.body.UserOwnCard;
import com.midanor.dtdataengine.body.WJLicense;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface CardService {

    /**
     * fetchCarInfo posts the same WJLicense to the same path; only the parsed response type
     * differs.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/app_api/user/checkPersonalData/V2")
    Call<LicenseInfo> fetchUserLicense(@Body WJLicense wjLicense);

    @Headers({"Content-Type: application/json"})
    @POST("/app_api/user/checkPersonalData/V2")
    Call<CarInfo> fetchCarInfo(@Body WJLicense wjLicense);

    @Headers({"Content-Type: application/json"})
    @POST("/app_api/user/estateInfo")
    Call<BuDongChanResp> fetchBuDongChan(@Body WJLicense wjLicense);

    @GET("/app_api/card/getCardBagList")
    Call<CardListInfo> fetchCardList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize,@Query("token") String token);

    @POST("/app_api/card/applyBindCard")
    Call<BindCardInfo> bindCard(@Body BindCard bindCard);

    @Headers({"Content-Type: application/json"})
    @POST("/app_api/card/getUserCardDetailInfo")
    Call<CardStatusInfo> fetchCardStatus(@Body CardStatus cardStatus);

    /**
     * Declared as a JSON POST but has no body parameter; the token goes in the query string.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/app_api/userinfo/getHeadImg")
    Call<ProfilePictureResp> fetchProfilePicture(@Query("token") String token);

    /**
     * Here the Token object is the request body itself, rather than a query or a header.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/app_api/card/getUserCardList")
    Call<UserCardInfo> fetchUserCardList(@Body Token token);

    @Headers({"Content-Type: application/json"})
    @POST("/app_api/card/buildEidQrForInfo")
    Call<QrInfo> fetchQrCode(@Body QrCode qrCode);

    @Headers({"Content-Type: application/json"})
    @POST("/app_api/card/index")
    Call<CredentialsInfo> fetchAllCardInfo(@Header("token") String token, @Body CardAll cardAll);

    @Headers({"Content-Type: application/json"})
    @POST("/app_api/card/addUserCardSort")
    Call<CommonInfo> editUserOwnCard(@Header("token") String token, @Body EditOwnCard cardAll);

    @Headers({"Content-Type: application/json"})
    @POST
    Call<CredentialsInfo> fetchAllUserCardInfo(@Url String url,@Header("token") String token, @Body CardAll cardAll);

    /**
     * groupId is a long and comes first, unlike the int in CardData.fetchGroupCardList.
     */
    @GET("/app_api/card/listCardComByGroupCards")
    Call<CardGroupListInfo> fetchCardGroupList(@Query("groupId") long groupId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize,@Query("token") String token);

    @Headers({"Content-Type: application/json"})
    @POST("/app_api/card/selectUserCardCom")
    Call<CardOwnInfo> fetchUserOwnCardList(@Header("token") String token, @Body UserOwnCard userOwnCard);

    /**
     * Only this call wraps its payload in RespResult; the others here parse straight into their
     * beans.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/app_api/search/selectByKeyWord")
    Call<RespResult<SearchThirdAndQuestionBean>> searchThirdAndQuestions(@Body SearchThirdBody searchThirdBody);
    /**
     * The token goes in the query of a bodiless JSON POST, the same pattern as
     * fetchProfilePicture.
     */
    @Headers({"Content-Type: application/json"})
    @POST("/app_api/userinfo/getBirthCertificate")
    Call<BirthCertificateListInfo> getBirthCertificate(@Query("token") String token);
}
