/*
 * Declares the asynchronous contract for user-account operations: registration, login, password
 * recovery, security questions, real-name and face verification, addresses, legal-person accounts,
 * collections and credit checks, as the inline comments describe. Every method returns void.
 * Results arrive later through an IRequestCallback<T>, or through a ParamInfo<T> for a handful of
 * reads, typed with the bean the caller should expect; many writes report only a generic
 * CommonInfo. Inputs are mostly request beans, plus some raw Strings, Maps and okhttp3 RequestBody
 * or MultipartBody values that the caller must build. Multi-step flows are split into separate
 * methods, and no signature carries state from one step to the next.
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
import com.midanor.dtdataengine.body.OcrBody;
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
import com.midanor.dtdataengine.info.ParamInfo;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * No method returns a value or declares a checked exception, so both success and failure can only
 * reach the caller through the callback argument. Several methods share both a body type and a
 * CommonInfo result, so calling the wrong one of such a pair still compiles and only the method
 * name guards against it.
 */
public interface UserData {
    //获取验证码
    void getRegistrationVerificationCode(VerificationCode verificationCode,IRequestCallback<CommonInfo> iRequestCallback);

    //校验接口
    void verify(Verify verify,IRequestCallback<CommonInfo> iRequestCallback);

    //登录接口
    void login(UserLogin userLogin,IRequestCallback<LoginInfo> iRequestCallback);

    //注册接口
    void verifyOfFirstStepRegistration(FirstStepRegistration firstStepRegistration,IRequestCallback<FirstStepRegistrationInfo> iRequestCallback);

    //验证码验证接口
    void verifyOfSecondStepRegistration(SecondStepRegistration secondStepRegistration, IRequestCallback<CommonInfo> iRequestCallback);
    //获取密保问题
    void getAllSecurityQuestions(RequestBody requestBody, IRequestCallback<AllSecurityQuestions> iRequestCallback);
    //设置密保问题
    void setSecurityQuestion(SetSecurityQuestion setSecurityQuestion, IRequestCallback<CommonInfo> iRequestCallback);
    //获取用户已设置的密保问题
    void getSecurityQuestion(GetSecurityQuestion getSecurityQuestion, IRequestCallback<AllSecurityQuestions> iRequestCallback);

    //获取用户安全等级
    void getUserSecurityLevel(Token token, IRequestCallback<SecurityLevelInfo> iRequestCallback);

    //获取验证码（找回密码时调用）
    void getForgotVerificationCode(ForgotVerificationCode forgotVerificationCode, IRequestCallback<VerificationCodeInfo> iRequestCallback);

    //验证身份（找回密码验证身份）
    void authCodeAndIdNumber(AuthForPwdIdentity authForPwdIdentity, IRequestCallback<CommonInfo> iRequestCallback);

    //验证身份
    void authIdentity(AuthIdentity authIdentity, IRequestCallback<CommonInfo> iRequestCallback);

    //找回密码
    void resetPassword(ResetPwd resetPwd, IRequestCallback<CommonInfo> iRequestCallback);

    //更改用户密码
    void editPwd(EditPwd editPwd, IRequestCallback<CommonInfo> iRequestCallback);

    //获取用户信息
    void getUserInfo(Token token, ParamInfo<UserInfo> paramInfo);

    //上传用户头像
    void updateAvatar(SetAvatar setAvatar, IRequestCallback<CommonInfo> iRequestCallback);

    //保存用户设置名
    void setName(SetName setName,IRequestCallback<CommonInfo> iRequestCallback);

    /**
     * Takes the same UserWriteOffBody as sendWriteOffCaptcha, so one populated body can serve both
     * calls; the outcome is reported only as a CommonInfo.
     */
    void userWriteOff(UserWriteOffBody userWriteOffBody, IRequestCallback<CommonInfo> iRequestCallback);

    /**
     * Differs from userWriteOff by an extra name string; its result is the generic CommonInfo, not
     * a dedicated code bean like the VerificationCodeInfo that getForgotVerificationCode delivers.
     */
    void sendWriteOffCaptcha(UserWriteOffBody userWriteOffBody, String name, IRequestCallback<CommonInfo> iRequestCallback);
    //更改用户名及密码
    void editUserInfo(EditUserInfo editUserInfo,IRequestCallback<CommonInfo> iRequestCallback);



    //用户退出登录
    void loginOut(Token token,IRequestCallback<CommonInfo> iRequestCallback);

    //通过阿里云获取实名认证Url
    void getCertifyUrl(AliAuth aliAuth,IRequestCallback<AliAuthInfo> iRequestCallback);
    //获取实名认证结果
    void getAuthResult(Token token,ParamInfo<AuthResultInfo> paramInfo);
    //发送实名认证结果
    void sendCertifyResult(Param param,IRequestCallback<CommonInfo> iRequestCallback);
    //OCR信息识别
    void ocrPerson(String accessId, OcrBody ocrBody,IRequestCallback<OcrPersonBean> iRequestCallback);
    //初始化芝麻认证
    void getZhiMaAuthUrl(ZhiMaAuth zhiMaAuth,IRequestCallback<ZhiMaAuthInfo> iRequestCallback);
    //获取芝麻认证结果
    void sendZhiMaAuthResult(ZhiMaParam param,IRequestCallback<CommonInfo> iRequestCallback);
    //身份证优动认证
    void getYdCertifyToken(YdCertify ydCertify,IRequestCallback<YdCertifyInfo> iRequestCallback);
    //优动认证结果发送
    void sendYdCertifyResult(YdCertifyResult ydCertifyResult,IRequestCallback<CommonInfo> iRequestCallback);

    //初始化人脸ID+活体
    void initYunDunLiveAuth(YunDunLiveAuth yunDunLiveAuth,IRequestCallback<YunDunLiveAuthInfo> iRequestCallback);
    //同步人脸比对结果
    void synYunDunLiveAuthResult(YunDunLiveResult yunDunLiveResult,IRequestCallback<CommonInfo> iRequestCallback);

    //同步人脸比对结果
    void getFDBioOnlyResult(FDBioOnlyTokenBody fdBioOnlyTokenBody,IRequestCallback<CommonInfo> iRequestCallback);
    //同步人脸比对结果
    void getFDBioOnlyResult2(FDBioOnlyTokenBody fdBioOnlyTokenBody,IRequestCallback<YunDunResultInfo> iRequestCallback);

    //在同步人脸比对结果之前需要校验FaceToken
    void getFDBioOnlyResultV2Jszwfw(JszwAuthResultBody jszwAuthResultBody,IRequestCallback<RespResult> iRequestCallback);

    //通过公积金信息获取公积金余额
    void getGongJiJin(GongJiJin gongJiJin,IRequestCallback<GongJiJinResp> iRequestCallback);

    //自然人信息认证
    void certificationNormal(NormalAuthBody normalAuthBody,IRequestCallback<CommonInfo> iRequestCallback);

    //获取墨盾Token
    void getFDBioOnlyToken(IRequestCallback<FDBioOnlyTokenInfo> iRequestCallback);

    //通过江苏省一体化获取基本信息
    void getTokenByJszw(JszwAuthBody jszwAuthBody,IRequestCallback<RespResult> iRequestCallback);

    //获取用户个人设置信息
    void getPersonInfo(Token token, ParamInfo<PersonalSettingInfo> userDataInfoParamInfo);
    //获取常驻地址信息
    void getAddress(Token token,IRequestCallback<AddressInfo> addressInfo);
    //获取默认地址信息
    void getDefaultAddress(Token token,IRequestCallback<DefaultAddressInfo> addressInfo);
    //删除常住地址信息
    void deleteAddress(DeleteAddress deleteAddress,IRequestCallback<CommonInfo> iRequestCallback);
    //添加常住地址信息
    void addAddress(AddAddress addAddress,IRequestCallback<CommonInfo> iRequestCallback);
    //编辑常住地址信息
    void editAddress(AddAddress addAddress,IRequestCallback<CommonInfo> iRequestCallback);
    //设置默认地址信息
    void setDefaultAddress(SetDefaultAddress setDefaultAddress,IRequestCallback<CommonInfo> iRequestCallback);
    //上传图片
    void uploadImg(MultipartBody multipartBody,IRequestCallback<CommonInfo> iRequestCallback);
    //获取用户法人信息
    void getLegalPersonInfo(Token token, ParamInfo<LegalPersonalInfo> iRequestCallback);
    //法人用户登录
    void legalPersonLogin(UserLogin userLogin,IRequestCallback<LoginInfo> iRequestCallback);

    /**
     * Most token-based reads here take a Token bean, but this one takes the token as a bare
     * String, so a caller holding a Token must pass its string value instead; enterprise data
     * arrives as LegalCompanyInfo.
     */
    void getAffiliatedEnterprises(String token, IRequestCallback<LegalCompanyInfo> iRequestCallback);
    //法人重设随机验证码获取邮箱验证码
    void getBindLegalUserEmailCaptcha(BindEmailCaptcha bindEmailCaptcha, IRequestCallback<EmailVerificationCodeInfo> iRequestCallback);
    //法人重设邮箱验证
    void bindLegalUserEmail(BindEmail bindEmail,IRequestCallback<CommonInfo> iRequestCallback);
    //法人重置手机号码验证码获取
    void getBindLegalUserPhoneNumberCaptcha(BindPhoneNumberCaptcha bindPhoneNumberCaptcha, IRequestCallback<CommonInfo> iRequestCallback);
    //法人重设手机号码验证码验证
    void bindLegalUserPhoneNumber(BindPhoneNumber bindPhoneNumber,IRequestCallback<CommonInfo> iRequestCallback);

    //登录前获取图形验证码
    void fetchImgCaptcha(IRequestCallback<ImgCaptchaInfo> iRequestCallback);
    //通过第三方登录
    void loginByThird(ThirdLogin thirdLogin,IRequestCallback<LoginInfo> iRequestCallback);
    //第三方登录后获取验证码
    void fetchRegisterByThirdCaptcha(Map<String,String> fsParams, IRequestCallback<CommonInfo> iRequestCallback);
    //第三方登录后注册
    void registerByThird(ThirdRegister thirdRegister,IRequestCallback<LoginInfo> iRequestCallback);
    //第三方登录后融合注册设置密码
    void registerByThirdSetPwd(SetThirdRegisterPwd setThirdRegisterPwd,IRequestCallback<CommonInfo> iRequestCallback);
    //获取知识图谱结果
    void searchSave(Map<String, String> requestBodys, IRequestCallback<RespResult> iRequestCallback);

    //获取以及接入摄像头
    void getCameraList(int systemId, int regionId, IRequestCallback<CameraListResp> iRequestCallback);

    //认证类型获取信息
    void getAuthList(String type, ParamInfo<AuthMessageInfo> iRequestCallback);

    //授权注销/解绑
    void setStatus(String type, IdAndStatus idAndStatus, IRequestCallback<CommonInfo> iRequestCallback);

    //重置手机号码验证码获取
    void getBindPhoneNumberCaptcha(BindPhoneNumberCaptcha bindPhoneNumberCaptcha, IRequestCallback<CommonInfo> iRequestCallback);

    //重设手机号码验证码验证
    void bindPhoneNumber(BindPhoneNumber bindPhoneNumber,IRequestCallback<CommonInfo> iRequestCallback);

    //重置随机验证码获取邮箱验证码
    void getBindEmailCaptcha(BindEmailCaptcha bindEmailCaptcha, IRequestCallback<EmailVerificationCodeInfo> iRequestCallback);

    //重设邮箱验证
    void bindEmail(BindEmail bindEmail,IRequestCallback<CommonInfo> iRequestCallback);

    //芝麻校验联想返回
    void agreeSesameAuthor(String type, String name, String idCard, String authOrigin, IRequestCallback<CreditInfo> iRequestCallback);

    //政务校验联想返回
    void agreeGovAuthor(String name, String idCard, String authOrigin, IRequestCallback<CreditInfo> iRequestCallback);

    //获取是否拥有政务风控
    void isGovAuthorized(String idCard, String idName, String authorizationOrigin, IRequestCallback<CreditInfo> iRequestCallback);

    //获取是否拥有芝麻风控
    void isSesameAuthorized(String idCard, String idName, String authorizationOrigin, IRequestCallback<CreditInfo> iRequestCallback);

    /**
     * The sesame score needs only ID number and name, while the government and mixed variants also
     * take an authorizationOrigin; all three deliver CreditScoreInfo, so one callback type fits
     * any of them. The order here is idCard then idName, the reverse of agreeSesameAuthor and
     * agreeGovAuthor, which put the name first; both are Strings, so a swap compiles silently.
     */
    void getSesameAuthorScore(String idCard, String idName, IRequestCallback<CreditScoreInfo> iRequestCallback);

    /**
     * Same parameter list as getMixAuthorScore and isGovAuthorized; only the method name selects
     * the government score.
     */
    void getGovAuthorScore(String idCard, String idName, String authorizationOrigin, IRequestCallback<CreditScoreInfo> iRequestCallback);


    /**
     * Identical signature to getGovAuthorScore, including the trailing authorizationOrigin, so
     * mixing the two up compiles without warning.
     */
    void getMixAuthorScore(String idCard, String idName, String authorizationOrigin, IRequestCallback<CreditScoreInfo> iRequestCallback);

    /**
     * Keyed by a type string alone, with no token argument; the result comes back as EntranceInfo.
     */
    void getEntranceInfo( String type, IRequestCallback<EntranceInfo> iRequestCallback);

    /**
     * Takes the same kind of type string as getEntranceInfo, but after the body rather than first;
     * it reports through CommonInfo, so no EntranceInfo comes back from the write.
     */
    void setEntranceInfo(EntranceBody entranceBody, String type, IRequestCallback<CommonInfo> iRequestCallback);

        //我的新闻收藏夹
        void fetchCollection(CollectionList collectionList, String deviceId, ParamInfo<NewsCollectionInfo> paramInfo);
        //添加我的新闻收藏夹
        void addCollection(CollectionItem collectionItem, String deviceId, IRequestCallback<CommonInfo> iRequestCallback);
        //删除我的新闻收藏夹
        void deleteCollection(RequestBody requestBody, String deviceId, IRequestCallback<CommonInfo> iRequestCallback);
        //删除收藏
        void deleteCollection2(RequestBody requestBody, String deviceId, IRequestCallback<CommonInfo> iRequestCallback);


    //我的新收藏夹
    void fetchNewCollection(CollectionListNew collectionList, String deviceId, ParamInfo<CollectionInfo> paramInfo);

    //新增常见分类（返回和获取返回一样布局）
    void setAddress(String type, AddressSetBean addressSetBean, IRequestCallback<CommonInfo> iRequestCallback);
    //获取关联过的我的常办
    void getMyOfficeList(Apas apas, String accessId, IRequestCallback<OfficeListInfo> iRequestCallback);
    //获取认证办事当前协同工作列表
    void getMyAskList(MyAsk myAsk, String accessId, IRequestCallback<AskInfo> iRequestCallback);


    /**
     * Selected by a type string like getAuthList and getEntranceInfo, but delivered as
     * LegalAuthInfo through a plain IRequestCallback rather than a ParamInfo.
     */
    void fetchLegalAuth(String type, IRequestCallback<LegalAuthInfo> iRequestCallback);


    /**
     * The collection methods take deviceId as a plain String on each call, so nothing in their
     * signatures makes this upload a prerequisite.
     */
    void uploadDeviceId(UploadDeviceId uploadDeviceId, IRequestCallback<CommonInfo> iRequestCallback);




    /**
     * Takes only the session Token, as getAlipayAuthInfo does, and reports via CommonInfo.
     */
    void loginAuthByAlipay(Token token, IRequestCallback<CommonInfo> iRequestCallback);
    /**
     * The only Alipay method whose callback carries a dedicated result bean, AlipayAuthInfo.
     */
    void getAlipayAuthInfo(Token token, IRequestCallback<AlipayAuthInfo> iRequestCallback);
    /**
     * Unlike its two neighbours, this takes an AlipayAuth body rather than a Token, and it reports
     * only CommonInfo.
     */
    void alipayAuth(AlipayAuth alipayAuth,IRequestCallback<CommonInfo> iRequestCallback);


//    获取我的办理详情
    void getMyDetailOffice(RequestBody body, IRequestCallback<OfficeInfo> iRequestCallback);

    /**
     * These three reads take a leading String str and deliver through ParamInfo rather than
     * IRequestCallback. getUserData needs nothing else, while getAddData adds a Type and
     * getAuthDetails adds an Id.
     */
    void getUserData(String str, ParamInfo<UserDataInfo> paramInfo);
    /**
     * Result type is AddDataInfo; the Type argument is a bean, not a String like the type
     * parameters elsewhere in this interface.
     */
    void getAddData(String str, Type type, ParamInfo<AddDataInfo> paramInfo);
    /**
     * The Id bean is the only extra input; details arrive as AuthDetailsInfo.
     */
    void getAuthDetails(String str, Id id, ParamInfo<AuthDetailsInfo> paramInfo);


    //提交民警验证结果
    void policeAuthResult(PoliceAuthResult policeAuthResult, IRequestCallback<CommonInfo> iRequestCallback);


    //获取事项办事记录
    void handleAffairsRecords(String idCard, String idName, IRequestCallback<WorkRecordInfo> iRequestCallback);

    /**
     * Sits beside the password-recovery methods getForgotVerificationCode, authCodeAndIdNumber and
     * resetPassword, but has its own AuthForgotPwdCaptcha body and answers with CommonInfo.
     */
    void authForgotPwdCaptcha(AuthForgotPwdCaptcha authForgotPwdCaptcha, IRequestCallback<CommonInfo> iRequestCallback);


    /**
     * Delivers the same UserDataInfo type as getUserData, so a ParamInfo<UserDataInfo> handler
     * fits both, but this one is keyed by ID number and name instead of a single string.
     */
    void getPercentage(String idCard, String idName, ParamInfo<UserDataInfo> info);

    /**
     * Parameters travel as an untyped Map<String,String>, as in fetchRegisterByThirdCaptcha and
     * searchSave, so the compiler checks no key names or values.
     */
    void bankAuthentication(Map<String, String> fsParams, IRequestCallback<BankAuthBean> iRequestCallback);

    /**
     * Takes a MohrssAuth body and reports only CommonInfo.
     */
    void authByMohrss(MohrssAuth mohrssAuth, IRequestCallback<CommonInfo> iRequestCallback);

    /**
     * Legal-person password change, using the LegalChangePwd body from the kt sub-package instead
     * of the EditPwd body that editPwd takes.
     */
    void editLegalPersonPwd(LegalChangePwd legalChangePwd, IRequestCallback<CommonInfo> iRequestCallback);

    /**
     * Same SetAvatar body and CommonInfo result as updateAvatar and updateLegalAvatar; the three
     * differ only by name, so a wrong choice compiles silently.
     */
    void updateAvatar2(SetAvatar setAvatar, IRequestCallback<CommonInfo> iRequestCallback);

    /**
     * Legal-user avatar upload, sharing SetAvatar with the two personal variants.
     */
    void updateLegalAvatar(SetAvatar setAvatar, IRequestCallback<CommonInfo> iRequestCallback);

    /**
     * The personal and legal unbind methods share UnbindPhoneNumberCaptcha here and
     * UnbindPhoneNumber below. This mirrors the bind pairs getBindPhoneNumberCaptcha and
     * bindPhoneNumber and their legal forms, which likewise share body types.
     */
    void getUnbindPhoneNumberCaptcha(UnbindPhoneNumberCaptcha unbindPhoneNumberCaptcha, IRequestCallback<CommonInfo> iRequestCallback);

    /**
     * Legal-user form of getUnbindPhoneNumberCaptcha, with an identical signature.
     */
    void getUnbindLegalUserPhoneNumberCaptcha(UnbindPhoneNumberCaptcha unbindPhoneNumberCaptcha, IRequestCallback<CommonInfo> iRequestCallback);

    /**
     * Completes the unbind with an UnbindPhoneNumber body; the captcha step uses a different body
     * type, so those two steps cannot be swapped at compile time.
     */
    void unbindPhoneNumber(UnbindPhoneNumber unbindPhoneNumber, IRequestCallback<CommonInfo> iRequestCallback);

    /**
     * Legal-user form of unbindPhoneNumber, with the same body and result.
     */
    void unbindLegalUserPhoneNumber(UnbindPhoneNumber unbindPhoneNumber, IRequestCallback<CommonInfo> iRequestCallback);

    /**
     * Reuses the EditUserInfo body that editUserInfo takes, so one body type feeds two methods and
     * only the name distinguishes them.
     */
    void setNickname(EditUserInfo editUserInfo, IRequestCallback<CommonInfo> iRequestCallback);
}
