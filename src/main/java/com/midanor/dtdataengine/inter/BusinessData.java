/*
 * Declares the asynchronous calls the app uses to load home-page, service, message, feedback,
 * authorization and citizen-directory data. No method returns a value: each result arrives through
 * its callback object, which is either an IRequestCallback<T> or a ParamInfo<T> typed with the
 * response bean. Where the callback sits is not uniform, first in some signatures and last in
 * others, so check each one before calling. Most calls carry a session token string, while several
 * others, such as splash, weather and the version check, take none.
 */
package com.midanor.dtdataengine.inter;

import com.midanor.dtdataengine.bean.AddressBookInfo;
import com.midanor.dtdataengine.bean.AppInfo;
import com.midanor.dtdataengine.bean.AuthorizationInfo;
import com.midanor.dtdataengine.bean.BannerInfo;
import com.midanor.dtdataengine.bean.BannerInfo2;
import com.midanor.dtdataengine.bean.CityLocationInfo;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.midanor.dtdataengine.bean.FeedbackInfo;
import com.midanor.dtdataengine.bean.FeedbackOpenDetailBean;
import com.midanor.dtdataengine.bean.FeedbackQuestionAllBean;
import com.midanor.dtdataengine.bean.FeedbackQuestionBean;
import com.midanor.dtdataengine.bean.LiveAppInfo;
import com.midanor.dtdataengine.bean.MessageInfo;
import com.midanor.dtdataengine.bean.NestedServiceInfo;
import com.midanor.dtdataengine.bean.NewsBannerInfo;
import com.midanor.dtdataengine.bean.SearchAddressBookInfo;
import com.midanor.dtdataengine.bean.SelectPageExInfo;
import com.midanor.dtdataengine.bean.ServiceAppInfo;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtdataengine.bean.SplashPicInfo;
import com.midanor.dtdataengine.bean.SubjectInfo;
import com.midanor.dtdataengine.bean.UserTypeServiceInfo;
import com.midanor.dtdataengine.bean.VersionInfo;
import com.midanor.dtdataengine.bean.WeatherInfo;
import com.midanor.dtdataengine.bean.base.RespResult;
import com.midanor.dtdataengine.body.AllMessage;
import com.midanor.dtdataengine.body.AppMessage;
import com.midanor.dtdataengine.body.ReadAppMsg;
import com.midanor.dtdataengine.body.SendMessage;
import com.midanor.dtdataengine.body.ServiceDataListParam;
import com.midanor.dtdataengine.info.ParamInfo;

import java.util.List;

import okhttp3.MultipartBody;

public interface BusinessData {
    void fetchSplashData(IRequestCallback<SplashPicInfo> callback);

    void fetchUnreadMessageNum(String token, IRequestCallback<CommonInfo> callback);

    /**
     * The callback comes before cityCode here, the reverse of most neighbouring methods.
     */
    void fetchWeatherData(IRequestCallback<WeatherInfo> callback, String cityCode);

    /**
     * Carries a region code, an exhibition category code and the token; fetchCaringServiceData
     * further down takes a releaseType where this one takes the token.
     */
    void fetchAllServiceData(IRequestCallback<ServiceInfo> callback, String accountDataGovCode, String exhibition_category_code, String token);

    void fetchNewsBannerData(ParamInfo<NewsBannerInfo> callback);

    void getLocation(String parentCode, ParamInfo<CityLocationInfo> callback);

    void fetchSubjectData(ParamInfo<SubjectInfo> callback,String cityCode);

    /**
     * fetchAllMessage and fetchAppMessage both deliver MessageInfo and differ only in the request
     * body type, AllMessage versus AppMessage.
     */
    void fetchAllMessage(ParamInfo<MessageInfo> callback, String token, AllMessage appMessage);

    void fetchAppMessage(ParamInfo<MessageInfo> callback, String token, AppMessage appMessage);

    void selectServiceByUserType(int userType, String version, IRequestCallback<UserTypeServiceInfo> callback);

    void fetchPageExhibition(ParamInfo<SelectPageExInfo> callback, String specialPageId, String peopleId, String token);

    void fetchLiveApp(ParamInfo<LiveAppInfo> callback, String exhibitionId, String accountDataGovCode, String token);

    void fetchBannerData(ParamInfo<BannerInfo> callback, String cityCode, String token);

    void fetchBannerData2(ParamInfo<BannerInfo2> callback, String cityCode, String token);

    void fetchServiceAppData(ParamInfo<ServiceAppInfo> callback, String PageId, String token);

    void fetchExhibitionByIdOrCode(ParamInfo<ExhibitionInfo> callback, String cityCode, String exhibitionId, String exhibitionCode, String token);

    /**
     * platform is an int code and userVersion a string; the reply is delivered as VersionInfo.
     */
    void updateApp(ParamInfo<VersionInfo> callback, int platform, String userVersion);

    void fetchAllServiceDataList(ParamInfo<NestedServiceInfo> callback, ServiceDataListParam body);

    void readMessage(ReadAppMsg appMessage, String token, IRequestCallback<CommonInfo> callback);

    void sendMessage(SendMessage appMessage, IRequestCallback<CommonInfo> callback);

    void fetchBrowseVolume(ParamInfo<CommonInfo> callback, int specialId);

    /**
     * selectAllHotAndKnow narrows only by version, whereas selectHotAndKnow takes a feedback type
     * code and a token; both deliver FeedbackQuestionAllBean wrapped in RespResult.
     */
    void selectAllHotAndKnow(ParamInfo<RespResult<FeedbackQuestionAllBean>> callback, String version);

    void selectHotAndKnow(ParamInfo<RespResult<FeedbackQuestionAllBean>> callback, String feedbackTypeCode, String token);

    /**
     * pageNum and pageSize select one page of the user's feedback, and nothing in this signature
     * bounds them.
     */
    void getFeedback(ParamInfo<FeedbackInfo> callback, String userId, String token, int pageNum, int pageSize);

    void fetchCaringServiceData(ParamInfo<ServiceInfo> callback, String cityId, String exhibitionCategoryCode, String releaseType);

    /**
     * The attachment payload arrives as a prebuilt MultipartBody, so the caller assembles the
     * parts; version and cityCode are passed alongside it.
     */
    void addFeedback(ParamInfo<CommonInfo> callback, MultipartBody multipartBody, String token, String version, String cityCode);

    void refreshTag(IRequestCallback<CommonInfo> callback, String token, String tagCode, int version);

    /**
     * The four feedback calls from here on identify an item by a long id, and all except
     * feedbackDetail also take an int type.
     */
    void selectKnowInfo(ParamInfo<RespResult<FeedbackOpenDetailBean>> callback, String token, long id, int type);

    void feedbackSecondary(ParamInfo<RespResult<List<FeedbackQuestionBean>>> callback, String token, long id, int type);

    void feedbackPoint(ParamInfo<RespResult> callback, String token, long id, int type);

    void feedbackDetail(ParamInfo<RespResult<String>> callback, String token, long id);

    void levelVerify(String token, String serviceId, IRequestCallback<CommonInfo> callback);

    /**
     * getAuthorization delivers AuthorizationInfo for a serviceId, while addAuthorization submits
     * its first argument as a string and gets back only a CommonInfo.
     */
    void getAuthorization(String token, String serviceId, IRequestCallback<AuthorizationInfo> callback);

    void addAuthorization(String addAuthorization, String token, String serviceId, IRequestCallback<CommonInfo> callback);

    void getAppInfoWithAppId(String appId, String token, String userId, String cityCode, IRequestCallback<AppInfo> callback);

    /**
     * getCitizenTel takes only a token, whereas the BusinessService endpoint of the same name is
     * keyed by a cityCode; searchCitizenTel adds a name.
     */
    void getCitizenTel(String token, IRequestCallback<AddressBookInfo> callback);

    void searchCitizenTel(String token, String name, IRequestCallback<SearchAddressBookInfo> callback);

}
