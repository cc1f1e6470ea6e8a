/*
 * Declares the Retrofit client for the app's account server. It covers captcha and SMS codes,
 * registration, login, phone and email binding, password reset, identity certification, addresses,
 * favorites, credit-center queries and an external OCR call. Retrofit builds the implementation at
 * runtime from the annotations, so each method's path, parameter annotations and return type are
 * its whole contract. Session identity travels in one of two ways: some calls take a Token or
 * another object in the body, others pass a token query parameter. Several paths are shared by two
 * methods that differ only in body or reply type, so the reply is parsed into whichever type the
 * caller chose.
 */
package com.midanor.dtdataengine.inter;

import com.midanor.dtdataengine.AddDataInfo;
import com.midanor.dtdataengine.AddressSetBean;
import com.midanor.dtdataengine.AuthDetailsInfo;
import com.midanor.dtdataengine.AuthMessageInfo;
import com.midanor.dtdataengine.Id;
import com.midanor.dtdataengine.IdAndStatus;
import com.midanor.dtdataengine.Type;
import com.midanor.dtdataengine.UserDataInfo;
import com.midanor.dtdataengine.bean.AddressInfo;
import com.midanor.dtdataengine.bean.AliAuthInfo;
import com.midanor.dtdataengine.bean.AlipayAuthInfo;
import com.midanor.dtdataengine.bean.AllSecurityQuestions;
import com.midanor.dtdataengine.bean.AskInfo;
import com.midanor.dtdataengine.bean.AuthResultInfo;
import com.midanor.dtdataengine.bean.BankAuthBean;
import com.midanor.dtdataengine.bean.CameraListResp;
import com.midanor.dtdataengine.bean.CollectionInfo;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.CreditInfo;
import com.midanor.dtdataengine.bean.CreditScoreInfo;
import com.midanor.dtdataengine.bean.DefaultAddressInfo;
import com.midanor.dtdataengine.bean.EmailVerificationCodeInfo;
import com.midanor.dtdataengine.bean.EntranceInfo;
import com.midanor.dtdataengine.bean.FDBioOnlyTokenInfo;
import com.midanor.dtdataengine.bean.FirstStepRegistrationInfo;
import com.midanor.dtdataengine.bean.GongJiJinResp;
import com.midanor.dtdataengine.bean.ImgCaptchaInfo;
import com.midanor.dtdataengine.bean.LegalAuthInfo;
import com.midanor.dtdataengine.bean.LegalCompanyInfo;
import com.midanor.dtdataengine.bean.LegalPersonalInfo;
import com.midanor.dtdataengine.bean.LoginInfo;
import com.midanor.dtdataengine.bean.NewsCollectionInfo;
import com.midanor.dtdataengine.bean.OcrPersonBean;
import com.midanor.dtdataengine.bean.OfficeInfo;
import com.midanor.dtdataengine.bean.OfficeListInfo;
import com.midanor.dtdataengine.bean.PersonalSettingInfo;
import com.midanor.dtdataengine.bean.SecurityLevelInfo;
import com.midanor.dtdataengine.bean.UserInfo;
import com.midanor.dtdataengine.bean.VerificationCodeInfo;
import com.midanor.dtdataengine.bean.WorkRecordInfo;
import com.midanor.dtdataengine.bean.YdCertifyInfo;
import com.midanor.dtdataengine.bean.YunDunLiveAuthInfo;
import com.midanor.dtdataengine.bean.YunDunResultInfo;
import com.midanor.dtdataengine.bean.ZhiMaAuthInfo;
import com.midanor.dtdataengine.bean.base.RespResult;
import com.midanor.dtdataengine.body.AddAddress;
import com.midanor.dtdataengine.body.AliAuth;
import com.midanor.dtdataengine.body.AlipayAuth;
import com.midanor.dtdataengine.body.Apas;
import com.midanor.dtdataengine.body.AuthForPwdIdentity;
import com.midanor.dtdataengine.body.AuthForgotPwdCaptcha;
import com.midanor.dtdataengine.body.AuthIdentity;
import com.midanor.dtdataengine.body.BindEmail;
import com.midanor.dtdataengine.body.BindEmailCaptcha;
import com.midanor.dtdataengine.body.BindPhoneNumber;
import com.midanor.dtdataengine.body.BindPhoneNumberCaptcha;
import com.midanor.dtdataengine.body.CollectionItem;
import com.midanor.dtdataengine.body.CollectionList;
import com.midanor.dtdataengine.body.CollectionListNew;
import com.midanor.dtdataengine.body.DeleteAddress;
import com.midanor.dtdataengine.body.EditPwd;
import com.midanor.dtdataengine.body.EditUserInfo;
import com.midanor.dtdataengine.body.EntranceBody;
import com.midanor.dtdataengine.body.FDBioOnlyTokenBody;
import com.midanor.dtdataengine.body.FirstStepRegistration;
import com.midanor.dtdataengine.body.ForgotVerificationCode;
import com.midanor.dtdataengine.body.GetSecurityQuestion;
import com.midanor.dtdataengine.body.GongJiJin;
import com.midanor.dtdataengine.body.JszwAuthBody;
import com.midanor.dtdataengine.body.JszwAuthResultBody;
import com.midanor.dtdataengine.body.MohrssAuth;
import com.midanor.dtdataengine.body.MyAsk;
import com.midanor.dtdataengine.body.NormalAuthBody;
import com.midanor.dtdataengine.body.Param;
import com.midanor.dtdataengine.body.PoliceAuthResult;
import com.midanor.dtdataengine.body.ResetPwd;
import com.midanor.dtdataengine.body.SecondStepRegistration;
import com.midanor.dtdataengine.body.SetAvatar;
import com.midanor.dtdataengine.body.SetDefaultAddress;
import com.midanor.dtdataengine.body.SetName;
import com.midanor.dtdataengine.body.SetSecurityQuestion;
import com.midanor.dtdataengine.body.SetThirdRegisterPwd;
import com.midanor.dtdataengine.body.ThirdLogin;
import com.midanor.dtdataengine.body.ThirdRegister;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.body.UnbindPhoneNumber;
import com.midanor.dtdataengine.body.UnbindPhoneNumberCaptcha;
import com.midanor.dtdataengine.body.UploadDeviceId;
import com.midanor.dtdataengine.body.UserLogin;
import com.midanor.dtdataengine.body.UserWriteOffBody;
import com.midanor.dtdataengine.body.VerificationCode;
import com.midanor.dtdataengine.body.Verify;
import com.midanor.dtdataengine.body.YdCertify;
import com.midanor.dtdataengine.body.YdCertifyResult;
import com.midanor.dtdataengine.body.YunDunLiveAuth;
import com.midanor.dtdataengine.body.YunDunLiveResult;
import com.midanor.dtdataengine.body.ZhiMaAuth;
import com.midanor.dtdataengine.body.ZhiMaParam;
import com.midanor.dtdataengine.body.kt.LegalChangePwd;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserService {
    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path, whereas
     * slash-prefixed paths resolve from the host root. The two forms reach the same URL only when
     * the base URL has no path segment. This GET has no body, so the Content-Type line is sent as
     * a plain header.
     */
    @GET("app_api/user/getImageVerificationCode")
    @Headers("Content-Type: application/json")
    Call<ImgCaptchaInfo> fetchImaCaptcha();

    @POST("/app_api/user/regSendsmscode")
    @Headers("Content-Type: application/json")
    Call<CommonInfo> getRegistrationVerificationCode(@Body VerificationCode verificationCode);

    @POST("/app_api/user/sendForgetMobile")
    @Headers("Content-Type: application/json")
    Call<VerificationCodeInfo> getForgetVerificationCode(@Body ForgotVerificationCode forgotVerificationCode);

    /**
     * Write-off uses the same UserWriteOffBody type as sendWriteOffCaptcha below, but only that
     * call adds the token query. Here any session identity can only travel inside the body.
     */
    @POST("/app_api/user/userWriteOff")
    Call<CommonInfo> userWriteOff(@Body UserWriteOffBody body);

    @POST("/app_api/user/userWriteOffSendMobile")
    Call<CommonInfo> sendWriteOffCaptcha(@Body UserWriteOffBody body, @Query("token") String token);

    /**
     * Phone calls come in personal and legal-person pairs whose paths differ only by the Legal
     * suffix and whose body types are shared. The sendVerify calls request a code, and the
     * matching changeMobile and verifyMobile calls submit a BindPhoneNumber or UnbindPhoneNumber
     * body.
     */
    @POST("/app_api/user/sendVerifyChangeMobile")
    @Headers("Content-Type: application/json")
    Call<CommonInfo> getBindPhoneNumberCaptcha(@Body BindPhoneNumberCaptcha captchaPhone);

    @POST("/app_api/user/sendVerifyChangeMobileLegal")
    @Headers("Content-Type: application/json")
    Call<CommonInfo> getBindLegalUserPhoneNumberCaptcha(@Body BindPhoneNumberCaptcha captchaPhone);

    @POST("/app_api/user/sendVerifyMobile")
    @Headers("Content-Type: application/json")
    Call<CommonInfo> getUnbindPhoneNumberCaptcha(@Body UnbindPhoneNumberCaptcha captchaPhone);

    @POST("/app_api/user/sendVerifyMobileLegal")
    @Headers("Content-Type: application/json")
    Call<CommonInfo> getUnbindLegalUserPhoneNumberCaptcha(@Body UnbindPhoneNumberCaptcha captchaPhone);

    /**
     * The same BindPhoneNumber type serves both account kinds, so a field added for one path is
     * also serialized for the other.
     */
    @POST("/app_api/user/changeMobile")
    @Headers("Content-Type: application/json")
    Call<CommonInfo> bindPhoneNumber(@Body BindPhoneNumber phoneNumberCaptcha);

    @POST("/app_api/user/changeMobileLegal")
    @Headers("Content-Type: application/json")
    Call<CommonInfo> bindLegalUserPhoneNumber(@Body BindPhoneNumber phoneNumberCaptcha);

    @POST("/app_api/user/verifyMobile")
    @Headers("Content-Type: application/json")
    Call<CommonInfo> unbindPhoneNumber(@Body UnbindPhoneNumber captchaPhone);

    @POST("/app_api/user/verifyMobileLegal")
    @Headers("Content-Type: application/json")
    Call<CommonInfo> unbindLegalUserPhoneNumber(@Body UnbindPhoneNumber captchaPhone);

    /**
     * Unlike the phone flow, the email code request parses an EmailVerificationCodeInfo instead of
     * a CommonInfo.
     */
    @POST("/app_api/user/sendVerifyChangeEmail")
    @Headers("Content-Type: application/json")
    Call<EmailVerificationCodeInfo> getBindEmailCaptcha(@Body BindEmailCaptcha captchaEmail);

    @POST("/app_api/user/sendVerifyChangeEmailLegal")
    Call<EmailVerificationCodeInfo> getLegalUserBindMailCaptcha(@Body BindEmailCaptcha captchaEmail);

    @POST("/app_api/user/changeEmail")
    @Headers("Content-Type: application/json")
    Call<CommonInfo> bindEmail(@Body BindEmail bindMail);

    /**
     * This posts to the same changeEmail path as bindEmail with the same body type. Unlike the
     * phone calls there is no Legal-suffixed path, so the two methods send identical requests.
     */
    @POST("/app_api/user/changeEmail")
    @Headers("Content-Type: application/json")
    Call<CommonInfo> bindLegalPersonEmail(@Body BindEmail bindMail);

    /**
     * Registration is two POSTs. The first returns FirstStepRegistrationInfo and the second only a
     * CommonInfo status.
     */
    @POST("/app_api/user/regCheckFirstHeNan")
    @Headers("Content-Type: application/json")
    Call<FirstStepRegistrationInfo> verifyOfFirstStepRegistration(@Body FirstStepRegistration firstStep);

    @POST("/app_api/user/regCheckSecondHeNan")
    @Headers("Content-Type: application/json")
    Call<CommonInfo> verifyOfSecondStepRegistration(@Body SecondStepRegistration secondStepRegisterBody);


    /**
     * This is another relative path without a leading slash; see fetchImaCaptcha for how it
     * resolves when the base URL has a path.
     */
    @POST("app_api/user/checkLoginIdentity")
    Call<CommonInfo> verify(@Body Verify verify);


    @POST("/app_api/user/changeAccount")
    Call<CommonInfo> setName(@Body SetName name);

    /**
     * Three methods post to changeUserInformation. setNickname and editUserInfo take the same
     * EditUserInfo body and differ only in the explicit JSON header, and updateAvatar sends a
     * SetAvatar body there. updateAvatar2 sends the same SetAvatar type to the separate
     * changeUserAvatar path.
     */
    @POST("/app_api/user/changeUserInformation")
    Call<CommonInfo> setNickname(@Body EditUserInfo userBody);

    @POST("/app_api/user/changeUserInformation")
    @Headers("Content-Type: application/json")
    Call<CommonInfo> editUserInfo(@Body EditUserInfo userBody);

    @POST("/app_api/user/changeUserInformation")
    Call<CommonInfo> updateAvatar(@Body SetAvatar avatarBody);

    @POST("/app_api/user/changeUserAvatar")
    Call<CommonInfo> updateAvatar2(@Body SetAvatar avatarBody);

    @POST("/app_api/user/changeUserInformationLegal")
    Call<CommonInfo> updateLegalAvatar(@Body SetAvatar avaterBody);

    /**
     * The MultipartBody is sent as built by the caller, including its multipart Content-Type with
     * the boundary. A fixed Content-Type header here would replace that type and lose the
     * boundary.
     */
    @POST("/img/add")
    Call<CommonInfo> uploadImg(@Body MultipartBody requestBodyList);

    @Headers("Content-Type: application/json")
    @POST("/app_api/user/thirdResetPwd")
    Call<CommonInfo> registerByThirdSetPwd(@Body SetThirdRegisterPwd setPwd);

    /**
     * Every address call posts JSON. addAddress and editAddress share the AddAddress body, so
     * creating and updating differ only by path.
     */
    @Headers("Content-Type: application/json")
    @POST("/app_api/user/setDefaultAddress")
    Call<CommonInfo> setDefaultAddress(@Body SetDefaultAddress address);

    @Headers("Content-Type: application/json")
    @POST("/app_api/user/addAddress")
    Call<CommonInfo> addAddress(@Body AddAddress address);

    @Headers("Content-Type: application/json")
    @POST("/app_api/user/deleteAddress")
    Call<CommonInfo> deleteAddress(@Body DeleteAddress id);

    @Headers("Content-Type: application/json")
    @POST("/app_api/user/updateAddress")
    Call<CommonInfo> editAddress(@Body AddAddress address);

    /**
     * changePwd and changeLegalPersonPwd share the EditPwd body. changeLegalPwd below posts a
     * separate LegalChangePwd type to another path.
     */
    @POST("/app_api/user/changePassword")
    @Headers("Content-Type: application/json")
    Call<CommonInfo> changePwd(@Body EditPwd editPwd);

    @POST("/app_api/user/getUserLegal")
    Call<LegalPersonalInfo> getLegalPersonInfo(@Body Token token);

    /**
     * The list filter travels in the Apas body while the session token rides in the query string.
     */
    @POST("/app_api/user/getApasList")
    Call<OfficeListInfo> getMyOfficeList(@Body Apas apas, @Query("token") String token);

    /**
     * This takes a raw RequestBody, so the caller supplies both the bytes and the media type and
     * no converter is involved.
     */
    @POST("/app_api/user/getApasInfoDetail")
    Call<OfficeInfo> getMyDetailOffice(@Body RequestBody id);

    /**
     * This GET and setEntranceInfo below form a read/write pair on the same record. Both identify
     * the session through the token query.
     */
    @GET("/app_api/user/entranceInfo")
    Call<EntranceInfo> getEntranceInfo(@Query("token") String token);

    @POST("/app_api/user/entranceUpdate")
    Call<CommonInfo> setEntranceInfo(@Body EntranceBody body, @Query("token") String token);

    @POST("/app_api/user/getMemberInfoByIGUID")
    Call<CommonInfo> policeAuthResult(@Body PoliceAuthResult policeAuthResult);

    @POST("/app_api/user/certificationByIdCode")
    @Headers("Content-Type: application/json")
    Call<CommonInfo> authIdentity(@Body AuthIdentity ident);

    /**
     * The password-recovery checks post either a code (AuthForgotPwdCaptcha) or phone plus ID data
     * (AuthForPwdIdentity), and each parses only a CommonInfo status. resetPwd then posts the
     * ResetPwd body.
     */
    @POST("/app_api/user/checkCodeForPassword")
    Call<CommonInfo> authForgotPwdCaptcha(@Body AuthForgotPwdCaptcha checkCode);

    @POST("/app_api/user/nnCheckMobileAndIdCode")
    Call<CommonInfo> authCaptchaAndIdNumber(@Body AuthForPwdIdentity checkCode);

    @POST("/app_api/user/mobileRestPassword")
    @Headers("Content-Type: application/json")
    Call<CommonInfo> resetPwd(@Body ResetPwd pwd);

    /**
     * This is a relative path without a leading slash, unlike its slash-prefixed neighbours.
     */
    @POST("app_api/user/changePasswordLegal")
    @Headers("Content-Type: application/json")
    Call<CommonInfo> changeLegalPersonPwd(@Body EditPwd legalPerson);

    @POST("/app_api/user/legalModifyPassword")
    @Headers("Content-Type: application/json")
    Call<CommonInfo> changeLegalPwd(@Body LegalChangePwd pwd);

    @POST("/app_api/user/logout")
    @Headers("Content-Type: application/json")
    Call<CommonInfo> loginOut(@Body Token token);

    /**
     * Both logins share UserLogin and LoginInfo and differ only by path. registerByThird and
     * loginByThird also parse LoginInfo, so one reply type serves four entry points.
     */
    @POST("/app_api/user/login")
    @Headers("Content-Type: application/json")
    Call<LoginInfo> login(@Body UserLogin userLogin);

    @POST("/app_api/user/loginLegal")
    @Headers("Content-Type: application/json")
    Call<LoginInfo> legalPersonLogin(@Body UserLogin userLogin);

    @POST("/app_api/user/getAddressList")
    @Headers("Content-Type: application/json")
    Call<AddressInfo> getAddressList(@Body Token token);

    @POST("/app_api/user/getDefaultAddress")
    @Headers("Content-Type: application/json")
    Call<DefaultAddressInfo> getDefaultAddress(@Body Token token);

    /**
     * getUserInfo and getPersonInfo post a Token to the same getUser path, and the reply is parsed
     * into UserInfo or PersonalSettingInfo depending on which method is called.
     */
    @POST("/app_api/user/getUser")
    @Headers("Content-Type: application/json")
    Call<UserInfo> getUserInfo(@Body Token bean);

    @POST("/app_api/user/getUser")
    Call<PersonalSettingInfo> getPersonInfo(@Body Token bean);

    @POST("/app_api/user/getAuthenticationChannel")
    @Headers("Content-Type: application/json")
    Call<AuthResultInfo> checkAuthResult(@Body Token token);

    @POST("/app_api/user/getUserSecurityLevel")
    Call<SecurityLevelInfo> getUserSecurityLevel(@Body Token token);

    @POST("/app_api/user/getCertChannel")
    @Headers("Content-Type: application/json")
    Call<LegalAuthInfo> fetchAutnInfo(@Body Token token);

    @POST("/app_api/user/certificationBySinCard")
    Call<CommonInfo> mohrssAuth(@Body MohrssAuth auth);

    @POST("/app_api/user/certificationNormal")
    Call<CommonInfo> certificationNormal(@Body NormalAuthBody body);

    @POST("/app_api/user/aliPayAuthtication")
    Call<CommonInfo> alipayAuth(@Body AlipayAuth auth);

    /**
     * getCertifyUrl and getZhiMaAuthUrl post different body types to one path and parse different
     * reply types. The method chosen decides which fields are serialized.
     */
    @POST("/app_api/user/getCertifyUrl")
    Call<AliAuthInfo> getCertifyUrl(@Body AliAuth auth);

    @POST("/app_api/user/getCertifyUrl")
    Call<ZhiMaAuthInfo> getZhiMaAuthUrl(@Body ZhiMaAuth auth);

    /**
     * nextAuthInfo appears twice: here with a leading slash returning AlipayAuthInfo, and in
     * loginAuthByAlipay without the slash returning CommonInfo. When the base URL has a path, the
     * two calls reach different URLs.
     */
    @POST("/app_api/user/nextAuthInfo")
    Call<AlipayAuthInfo> getAlipayAuthInfo(@Body Token token);

    /**
     * certifyResult is also posted by sendZhiMaAuthResult, which uses a ZhiMaParam body and a
     * relative path.
     */
    @POST("/app_api/user/certifyResult")
    Call<CommonInfo> sendCertifyResult(@Body Param param);

    /**
     * getSecurityQuestion takes a typed body while getAllSecurityQuestions takes a raw
     * RequestBody, yet both parse AllSecurityQuestions.
     */
    @POST("/app_api/user/getSecurityQuestion")
    Call<AllSecurityQuestions> getSecurityQuestion(@Body GetSecurityQuestion id);

    @POST("/app_api/user/getAllSecurityQuestion")
    Call<AllSecurityQuestions> getAllSecurityQuestions(@Body RequestBody requestBody);

    @POST("/app_api/user/changeSecurityQuestion")
    Call<CommonInfo> setSecurityQuestion(@Body SetSecurityQuestion setSecurityQuestion);

    @POST("app_api/user/thirdRegisterApp")
    @Headers("Content-Type: application/json")
    Call<LoginInfo> registerByThird(@Body ThirdRegister register);

    @POST("app_api/user/alipayQuickLogin")
    @Headers("Content-Type: application/json")
    Call<LoginInfo> loginByThird(@Body ThirdLogin third);

    @POST("app_api/user/nextAuthInfo")
    @Headers("Content-Type: application/json")
    Call<CommonInfo> loginAuthByAlipay(@Body Token token);

    /**
     * The raw Map body is serialized with whatever keys and values the caller puts in, with no
     * compile-time check on names or types.
     */
    @POST("app_api/user/smsNotVerifyExist")
    @Headers("Content-Type: application/json")
    Call<CommonInfo> fetchRegisterByThirdCaptcha(@Body Map map);

    @POST("app_api/user/getYdCertifyToken")
    Call<YdCertifyInfo> getYdCertifyToken(@Body YdCertify certify);

    @POST("app_api/user/ydCertifyResult")
    Call<CommonInfo> sendYdCertifyResult(@Body YdCertifyResult result);

    @POST("app_api/user/certifyResult")
    Call<CommonInfo> sendZhiMaAuthResult(@Body ZhiMaParam param);

    @POST("app_api/userCertification/getVerifyToken")
    Call<YunDunLiveAuthInfo> initYunDunLiveAuth(@Body YunDunLiveAuth certifyToken);

    @POST("app_api/userCertification/yunDunCertifyResult")
    Call<CommonInfo> synYunDunLiveAuthResult(@Body YunDunLiveResult certifyToken);

    //云盾认证结果获取
    @POST("/app_api/user/getFDBioOnlyResult")
    Call<CommonInfo> getFDBioOnlyResult(@Body FDBioOnlyTokenBody body);

    //云盾认证结果获取
    @POST("/app_api/user/getFDBioOnlyResultV2")
    Call<YunDunResultInfo> getFDBioOnlyResult2(@Body FDBioOnlyTokenBody body);

    //云盾认证结果获取
    @POST("/app_api/user/getFDBioOnlyResultV2Jszwfw")
    @Headers("Content-Type: application/json")
    Call<RespResult> getFDBioOnlyResultV2Jszwfw(@Body JszwAuthResultBody body);

    /**
     * This GET takes no parameters, so its signature carries no session token.
     */
    @GET("/app_api/user/getFDBioOnlyToken")
    Call<FDBioOnlyTokenInfo> getFDBioOnlyToken();

    /**
     * The raw RespResult has no type argument, so any payload reaches the caller untyped.
     */
    @POST("/app_api/user/jszwfwGetToken")
    Call<RespResult> getTokenByJszw(@Body JszwAuthBody body);

    @POST("/app_api/user/getMyAskList")
    Call<AskInfo> getMyAskList(@Body MyAsk myAsk, @Query("token") String token);

    /**
     * Favorites insert, delete and select live under favorites/, while deleteCollection2 and
     * fetchNewCollection use collection/ with other body and reply types. Both delete calls take a
     * raw RequestBody the caller builds.
     */
    @POST("/app_api/favorites/insert")
    Call<CommonInfo> addCollection(@Body CollectionItem itemPost, @Query("token") String token);

    @POST("/app_api/collection/delete")
    Call<CommonInfo> deleteCollection2(@Body RequestBody requestBody, @Query("token") String token);

    @POST("/app_api/favorites/delete")
    Call<CommonInfo> deleteCollection(@Body RequestBody requestBody, @Query("token") String token);

    @POST("/app_api/favorites/select")
    Call<NewsCollectionInfo> fetchCollection(@Body CollectionList messagesCancelRequest, @Query("token") String token);

    @POST("/app_api/collection/select")
    Call<CollectionInfo> fetchNewCollection(@Body CollectionListNew messagesCancelRequest, @Query("token") String token);

    /**
     * pageNo and pageSize are primitives, so both are always sent. The GET has no body, so the
     * JSON Content-Type is sent only as a header.
     */
    @GET("app_api/user/cameraList")
    @Headers("Content-Type: application/json")
    Call<CameraListResp> getCameraList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * idCard travels in the query string of a GET. A null value drops the parameter entirely
     * instead of sending it empty.
     */
    @GET("/app_api/user/affiliatedEnterprises")
    Call<LegalCompanyInfo> getAffiliatedEnterprises(@Query("idCard") String idCard);

    @POST("app_api/user/fundInfo")
    Call<GongJiJinResp> gongJiJin(@Body GongJiJin gongJiJin);

    @POST("/app_api/user/uploadTwoDeviceId")
    @Headers("Content-Type: application/json")
    Call<CommonInfo> uploadDeviceId(@Body UploadDeviceId deviceIdBody);

    /**
     * Both parameters are Strings, so either one is omitted from the URL when null.
     */
    @GET("/app_api/user/handleAffairsRecords")
    Call<WorkRecordInfo> handleAffairsRecords(@Query("status") String status, @Query("token") String token);

    /**
     * The full URL overrides the Retrofit base URL for this call only. Fields are form-encoded
     * from the map, and Retrofit rejects a null map, key or value with IllegalArgumentException.
     * The Authorization value is supplied per call, and a null one omits the header. The explicit
     * Content-Type adds a UTF-8 charset to the form body's type.
     */
    @POST("https://personcard.market.alicloudapi.com/ai-market/ocr/personid")
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded; charset=UTF-8"})
    Call<OcrPersonBean> ocr(@Header("Authorization") String authorization, @FieldMap Map<String, String> fields);

    /**
     * The credit-center calls use a prefix outside app_api and are all GETs with query strings.
     * The authquery, score and authorize paths each come in zhima and gov variants, plus a mix
     * score.
     */
    @GET("/NanNingCreditCenter/inner/authquery/zhima")
    Call<CreditInfo> isSesameAuthorized(@Query("app_id") String appId, @Query("token") String token, @Query("version") String version);

    @GET("/NanNingCreditCenter/inner/authquery/gov")
    Call<CreditInfo> isGovAuthorized(@Query("app_id") String appId, @Query("token") String token, @Query("version") String version);

    /**
     * Unlike its siblings, this score query takes no app_id.
     */
    @GET("/NanNingCreditCenter/inner/score/zhima")
    Call<CreditScoreInfo> getSesameAuthorScore(@Query("token") String token, @Query("version") String version);

    @GET("/NanNingCreditCenter/inner/score/mix")
    Call<CreditScoreInfo> getMixAuthorScore(@Query("app_id") String appId, @Query("token") String token, @Query("version") String version);

    @GET("/NanNingCreditCenter/inner/score/gov")
    Call<CreditScoreInfo> getGovAuthorScore(@Query("app_id") String appId, @Query("token") String token, @Query("version") String version);

    /**
     * Only the zhima authorize call carries an extra callback query, which is dropped when null.
     */
    @GET("/NanNingCreditCenter/inner/authorize/zhima")
    Call<CreditInfo> agreeSesameAuthor(@Query("app_id") String appId, @Query("token") String token, @Query("version") String version, @Query("callback") String callback);

    @GET("/NanNingCreditCenter/inner/authorize/gov")
    Call<CreditInfo> agreeGovAuthor(@Query("app_id") String appId, @Query("token") String token, @Query("version") String version);

    @POST("/app_api/search/save")
    @Headers("Content-Type: application/json")
    Call<RespResult> searchSave(@Query("token") String token, @Query("appId") String appId, @Query("title") String title, @Query("url") String url, @Query("keyWord") String keyWord);


    /**
     * The userinfo calls put the token either first or last. Retrofit binds arguments by
     * annotation, not position, so the order matters only to callers.
     */
    @POST("/app_api/userinfo/selectUserInfo")
    @Headers("Content-Type: application/json")
    Call<AddDataInfo> getAddData(@Body Type type, @Query("token") String token);

    @POST("/app_api/userinfo/addUserInfo")
    @Headers("Content-Type: application/json")
    Call<CommonInfo> setAddress(@Query("token") String token, @Body AddressSetBean addressSetBean);

    @GET("/app_api/userinfo/selectUserInfoStatus")
    @Headers("Content-Type: application/json")
    Call<UserDataInfo> getUserData(@Query("token") String token);

    @POST("/app_api/userinfo/updateAppAuthStatus")
    @Headers("Content-Type: application/json")
    Call<CommonInfo> setStatus(@Query("token") String token, @Body IdAndStatus idAndStatus);

    @POST("/app_api/userinfo/getAppAuthById")
    @Headers("Content-Type: application/json")
    Call<AuthDetailsInfo> getAuthDetails(@Body Id id, @Query("token") String token);

    /**
     * Like searchSave, this is a POST whose only input is the token query.
     */
    @POST("/app_api/userinfo/getAppAuth")
    @Headers("Content-Type: application/json")
    Call<AuthMessageInfo> getAuthList(@Query("token") String token);

    /**
     * Account number, ID code and name are sent as query parameters, not body fields. This is the
     * only RespResult in the interface with a type argument, so callers get a typed BankAuthBean
     * payload.
     */
    @POST("/app_api/userinfo/bankAuthentication")
    @Headers("Content-Type: application/json")
    Call<RespResult<BankAuthBean>> bankAuthentication(@Query("token") String token, @Query("accountNo") String accountNo, @Query("idCardCode") String idCardCode, @Query("name") String name);

}
