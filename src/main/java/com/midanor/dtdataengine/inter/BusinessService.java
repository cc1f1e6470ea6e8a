/*
 * Maps backend HTTP endpoints to Retrofit methods that return an unsent Call, which the caller
 * must execute or enqueue to send the request and parse the reply into the given bean. Query
 * strings come from @Query arguments and payloads from @Body arguments, so the converter
 * registered on the Retrofit instance decides how bodies are serialised. Several paths are shared
 * by two methods that differ only in one query key or in the type the response is parsed into.
 * Paths starting with a slash resolve against the host root of the base URL, and paths without one
 * are appended to the base URL's own path.
 */
package com.midanor.dtdataengine.inter;

import com.midanor.dtdataengine.UserDataInfo;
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

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BusinessService {
    /**
     * Calling any method here only builds a request; a Call can run once, so use clone() to repeat
     * it.
     */
    @GET("/appHome/selectStartPic")
    Call<SplashPicInfo> fetchSplashData();

    @POST("/app_api/home/unReadMessageNum")
    Call<CommonInfo> fetchUnreadMessageNum(@Query("token") String token);

    /**
     * The argument is sent under the city key; if it is null, Retrofit leaves that query parameter
     * out.
     */
    @GET("/weather_mini")
    Call<WeatherInfo> fetchWeatherData(@Query("city") String city);

    /**
     * Shares this path with fetchCaringExhibition, which sends releaseType as its third query
     * where this one sends token.
     */
    @GET("/app_api/selectServiceByExhibitionCategoryId")
    Call<ServiceInfo> fetchAllServiceData(@Query("cityId") String cityId, @Query ("exhibitionCategoryCode") String exhibitionCategoryCode, @Query("token") String token);

    @GET("/app_api/selectServiceByExhibitionCategoryId")
    Call<ServiceInfo> fetchCaringExhibition(@Query("cityId") String cityId, @Query ("exhibitionCategoryCode") String exhibitionCategoryCode, @Query("releaseType") String releaseType);

    @GET("/app_api/home/HotNewsList")
    Call<NewsBannerInfo> fetchNewsBannerData();

    /**
     * There is no leading slash, so this path is appended to the base URL's path instead of
     * replacing it.
     */
    @GET("city/listChildren")
    Call<CityLocationInfo> getLocation(@Query("parentCode") String parentCode);

    @GET("/app_api/selectSpecial")
    Call<SubjectInfo> fetchLifeData(@Query("cityId") String cityId);

    /**
     * The token rides in the query string while the AppMessage body goes through the converter.
     */
    @POST("/app_api/home/messageList")
    Call<MessageInfo> fetchMessageByAppId(@Query("token") String token,@Body AppMessage appMessage);

    /**
     * Same token-in-query pattern as fetchMessageByAppId, but it posts to the message path with an
     * AllMessage body.
     */
    @POST("/app_api/home/message")
    Call<MessageInfo> fetchMessage(@Query("token") String token,@Body AllMessage appMessage);

    @POST("/app_api/home/readMessage")
    Call<CommonInfo> readMessage(@Body ReadAppMsg appMessage, @Query("token") String token);

    @POST("/app_api/home/messageTask")
    Call<CommonInfo> sendMessage(@Body SendMessage appMessage);

    /**
     * The pageId argument is sent under the cityId query key.
     */
    @GET("/app_api/selectServiceGroupByCategoryId")
    Call<ServiceAppInfo> fetchServiceAppData(@Query("cityId") String pageId, @Query("token") String token);

    @GET("/app_api/selectService")
    Call<ExhibitionInfo> fetchExhibitionByIdOrCode(@Query("cityId") String cityCode, @Query("exhibitionId") String exhibitionId, @Query("exhibitionCode") String exhibitionCode, @Query("token") String token);

    /**
     * Relative path, as with getLocation; accountDataGovCode is sent as cityId.
     */
    @GET("app_api/selectServiceWithExhibition")
    Call<LiveAppInfo> fetchLiveApp(@Query("exhibitionId") String exhibitionId, @Query("cityId") String accountDataGovCode, @Query("token") String token);

    @GET("/verSetting/checkNewVersion")
    Call<VersionInfo> updateApp(@Query("platform") int platform, @Query("userVersion") String userVersion);

    /**
     * fetchBannerData2 calls the same endpoint and differs only in parsing the reply as
     * BannerInfo2.
     */
    @GET("/bannerContent/searchBannerContent")
    Call<BannerInfo> fetchBannerData(@Query("cityCode") String cityCode, @Query("token") String token);

    @GET("/bannerContent/searchBannerContent")
    Call<BannerInfo2> fetchBannerData2(@Query("cityCode") String cityCode, @Query("token") String token);

    /**
     * specialPageId is sent as pageId and peopleId as cityCode.
     */
    @GET("/app_api/selectPageExhibition")
    Call<SelectPageExInfo> fetchPageExhibition(@Query("pageId") String specialPageId, @Query("cityCode") String peopleId, @Query("token") String token);

    @POST("/app_api/selectServiceByExhibitionCategoryIdList")
    Call<NestedServiceInfo> fetchAllServiceDataList(@Body ServiceDataListParam body);

    @GET("/app_api/selectServiceByUserType")
    Call<UserTypeServiceInfo> selectServiceByUserType(@Query("userType") int userType, @Query("version") String version);

    /**
     * selectHotAndKnow below has the same path, header and parameter; each sends its argument as
     * knowName.
     */
    @GET("/app_api/feedback/selectHotAndKnow")
    @Headers({"Content-Type: application/json"})
    Call<RespResult<FeedbackQuestionAllBean>> selectAllHotAndKnow(@Query("knowName") String knowName);
    @GET("/app_api/feedback/selectHotAndKnow")
    @Headers({"Content-Type: application/json"})
    Call<RespResult<FeedbackQuestionAllBean>> selectHotAndKnow(@Query("knowName") String knowName);
    @GET("/app_api/feedback/getFeedback")
    Call<FeedbackInfo> getFeedback(@Query("token") String token, @Query("userId") String userId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @GET("/app_api/addSpecialPageView")
    Call<CommonInfo> fetchBrowseVolume(@Query("specialId") int specialId);

    /**
     * The MultipartBody goes out unchanged as the request body with its own multipart content
     * type, while type, content and city are appended as queries.
     */
    @POST("/app_api/feedback/addFeedback")
    Call<CommonInfo> addFeedback(@Body MultipartBody multipartBody, @Query("token") String token, @Query("type") String type, @Query("content") String content, @Query("city") String cityCode);

    /**
     * The id is sent as a string and type as an int.
     */
    @GET("/app_api/tagFlash")
    Call<CommonInfo> refreshTag(@Query("token") String token, @Query("id") String id, @Query("type") int type);

    /**
     * feedbackSecondary uses this same path and query set but parses the reply as a list of
     * FeedbackQuestionBean.
     */
    @GET("/app_api/feedback/selectKnowInfo")
    @Headers({"Content-Type: application/json"})
    Call<RespResult<FeedbackOpenDetailBean>> selectKnowInfo(@Query("token") String token, @Query("id") long id, @Query("type") int type);

    @GET("/app_api/feedback/point")
    @Headers({"Content-Type: application/json"})
    Call<RespResult> feedbackPoint(@Query("token") String token, @Query("id") long id, @Query("type") int type);

    @GET("/app_api/feedback/selectKnowInfo")
    @Headers({"Content-Type: application/json"})
    Call<RespResult<List<FeedbackQuestionBean>>> feedbackSecondary(@Query("token") String token, @Query("id") long id, @Query("type") int type);

    @GET("/app_api/feedback/share")
    @Headers({"Content-Type: application/json"})
    Call<RespResult<String>> feedbackShare(@Query("token") String token, @Query("id") long id);

    /**
     * The service argument is sent under the module key.
     */
    @GET("/app_api/user_housekeeper/selectPercentage")
    Call<UserDataInfo> getPercentage(@Query("token") String token, @Query("module") String service);

    @GET("/app_api/levelVerify")
    Call<CommonInfo> levelVerify(@Query("token") String appToken, @Query("serviceId") String serviceId);

    /**
     * The query key is ServiceId with a capital S, unlike levelVerify's serviceId, and keys are
     * sent exactly as written.
     */
    @GET("/app_api/user_housekeeper/selectServiceSt")
    Call<AuthorizationInfo> getAuthorization(@Query("token") String appToken, @Query("ServiceId") String serviceId);

    /**
     * Although a GET, it carries its payload in the datas query, so the payload's size adds
     * directly to the URL length.
     */
    @GET("/app_api/user_housekeeper/addAuthorization")
    @Headers({"Content-Type: application/json"})
    Call<CommonInfo> addAuthorization(@Query("token") String token, @Query("appId") String appId, @Query("datas") String s);

    /**
     * appId is sent as idArray, and the path is relative like getLocation's.
     */
    @POST("app_api/selectServiceInfoByIdArr")
    Call<AppInfo> getAppInfo(@Query("idArray") String appId, @Query("exhibitionId") String exhibitionId, @Query("cityCode") String cityCode, @Query("token") String token);

    @POST("app_api/citizenTel/groupCitizenTelInfoByCityCode")
    Call<AddressBookInfo> getCitizenTel(@Query("cityCode") String cityCode);

    @POST("app_api/citizenTel/groupInheritedCitizenTelInfoByCityCodeAndName")
    Call<SearchAddressBookInfo> searchCitizenTel(@Query("cityCode") String cityCode,@Query("name") String name);
}
