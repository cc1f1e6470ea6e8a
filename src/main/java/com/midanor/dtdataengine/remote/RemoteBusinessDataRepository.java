/*
 * Implements the BusinessData operations by starting asynchronous Retrofit calls on the service
 * interfaces that RetrofitUtil hands out, and it turns each reply into one onFetchSuccess or
 * onFetchFail call on the caller's IRequestCallback. Requests wrapped in a ParamInfo can ask for
 * caching. When isCache() is set, the matching method on DataRepository.sLocalDataRepository is
 * called with the same request before the network call is enqueued. A successful reply is then
 * written as Gson JSON under request.getId() through the inherited setCacheData. Replies with no
 * body report a fixed network-error hint, and replies that fail the success checks report the
 * body's own error detail. Transport failures are turned into text by the inherited
 * getHttpExceptionErrorDetail.
 */
package com.midanor.dtdataengine.remote;

import com.midanor.dtdataengine.DataRepository;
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
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.BusinessData;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.utils.RetrofitUtil;
import com.google.gson.Gson;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Declares no fields. Every method only builds a call, enqueues it and reacts in an anonymous
 * Callback. The only state touched is the shared local repository and the cache behind
 * setCacheData, both reached through code outside this class.
 */
public class RemoteBusinessDataRepository extends BaseDataRepository implements BusinessData {

    /**
     * Fetches banners from the update service using the read-then-refresh cache pattern. A caching
     * request first goes to the local repository, and the network reply is cached only when the
     * body, its success flag and its data are all present. For example, a reply with success true
     * but null data is reported through onFetchFail with the body's error detail, and nothing is
     * written to the cache.
     */
    @Override
    public void fetchBannerData(ParamInfo<BannerInfo> request, String appId, String channel) {
        // The local lookup is started before the network call is enqueued, so it always begins
        // ahead of any network reply for the same request.
        if (request.isCache()) {
            DataRepository.sLocalDataRepository.fetchBannerData(request);
        }
        // enqueue returns at once. The Callback methods below run later, exactly one of them per
        // call, once Retrofit has either a reply or an error.
        RetrofitUtil.getUpdateService()
                .fetchBannerData(appId, channel)
                .enqueue(new Callback<BannerInfo>() {
                    @Override
                    public void onResponse(Call<BannerInfo> call, Response<BannerInfo> response) {
                        // The checks short-circuit from left to right, so isSuccess and getData
                        // are never called on a null body. Retrofit leaves body() null for a
                        // non-2xx HTTP status, so an HTTP error lands in the else branch with the
                        // fixed hint.
                        if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                            // The caller is notified before the cache write. If onFetchSuccess
                            // throws, the setCacheData call below is skipped and this reply is not
                            // cached.
                            request.getRequestCallback().onFetchSuccess(response.body());
                            if (request.isCache()) {
                                // Stores the whole response envelope, including its success flag,
                                // rather than only getData(). The entry is keyed by the request
                                // id, and a fresh Gson is built for each write.
                                setCacheData(request.getId(), new Gson().toJson(response.body()));
                            }
                        } else {
                            // A body that is present but failed a check supplies its own error
                            // detail. Only a missing body falls back to the fixed network-error
                            // hint.
                            request.getRequestCallback()
                                    .onFetchFail(new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置" : response.body().getErrorDetail()));
                        }
                    }

                    @Override
                    public void onFailure(Call<BannerInfo> call, Throwable t) {
                        // Retrofit calls onFailure for connection errors and for failures turning
                        // the reply into a BannerInfo, such as malformed JSON. The inherited
                        // helper turns the Throwable into text for the user.
                        request.getRequestCallback().onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
                    }
                });
    }

    /**
     * Follows the same flow as fetchBannerData, but uses the second banner endpoint and the
     * BannerInfo2 type. The cache slot comes only from this request's id, so the two banner kinds
     * share an entry only if callers give them the same id.
     */
    @Override
    public void fetchBannerData2(ParamInfo<BannerInfo2> request, String appId, String channel) {
        if (request.isCache()) {
            DataRepository.sLocalDataRepository.fetchBannerData2(request);
        }
        RetrofitUtil.getUpdateService()
                .fetchBannerData2(appId, channel)
                .enqueue(new Callback<BannerInfo2>() {
                    @Override
                    public void onResponse(Call<BannerInfo2> call, Response<BannerInfo2> response) {
                        // Uses the same three-part success rule as the first banner fetch. A
                        // success reply with null data is reported as a failure carrying the
                        // body's error detail.
                        if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                            request.getRequestCallback().onFetchSuccess(response.body());
                            if (request.isCache()) {
                                setCacheData(request.getId(), new Gson().toJson(response.body()));
                            }
                        } else {
                            request.getRequestCallback()
                                    .onFetchFail(new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置" : response.body().getErrorDetail()));
                        }
                    }

                    @Override
                    public void onFailure(Call<BannerInfo2> call, Throwable t) {
                        request.getRequestCallback().onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
                    }
                });
    }


    /**
     * Reads service apps from the business service rather than the update service used by the
     * banner fetches. The local lookup, the three-part success check and the cache write after
     * notification all match fetchBannerData.
     */
    @Override
    public void fetchServiceAppData(ParamInfo<ServiceAppInfo> request, String appId, String channel) {
        if (request.isCache()) {
            DataRepository.sLocalDataRepository.fetchServiceAppData(request);
        }
        RetrofitUtil.getBusinessService()
                .fetchServiceAppData(appId, channel)
                .enqueue(new Callback<ServiceAppInfo>() {
                    @Override
                    public void onResponse(Call<ServiceAppInfo> call, Response<ServiceAppInfo> response) {
                        if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                            request.getRequestCallback().onFetchSuccess(response.body());
                            if (request.isCache()) {
                                setCacheData(request.getId(), new Gson().toJson(response.body()));
                            }
                        } else {
                            request.getRequestCallback()
                                    .onFetchFail(new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置" : response.body().getErrorDetail()));
                        }
                    }

                    @Override
                    public void onFailure(Call<ServiceAppInfo> call, Throwable t) {
                        request.getRequestCallback().onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
                    }
                });
    }

    /**
     * Looks up a single exhibition. exhibitionId, code, userId and appId are passed to the
     * business service in that order, with no local check of which of them are set.
     */
    @Override
    public void fetchExhibitionByIdOrCode(ParamInfo<ExhibitionInfo> request, String exhibitionId, String code, String userId, String appId) {
        if (request.isCache()) {
            DataRepository.sLocalDataRepository.fetchHotServiceData(request);
        }
        RetrofitUtil.getBusinessService()
                .fetchExhibitionByIdOrCode(exhibitionId, code, userId, appId)
                .enqueue(new Callback<ExhibitionInfo>() {
                    @Override
                    public void onResponse(Call<ExhibitionInfo> call, Response<ExhibitionInfo> response) {
                        // ExhibitionInfo exposes its flag as getSuccess() instead of isSuccess().
                        // The rule is otherwise the same: the body, the flag and the data must all
                        // be present before the caller is told of success and the reply is cached.
                        if (response.body() != null && response.body().getSuccess() && response.body().getData() != null) {
                            request.getRequestCallback().onFetchSuccess(response.body());
                            if (request.isCache()) {
                                setCacheData(request.getId(), new Gson().toJson(response.body()));
                            }
                        } else {
                            request.getRequestCallback()
                                    .onFetchFail(new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置" : response.body().getErrorDetail()));
                        }
                    }

                    @Override
                    public void onFailure(Call<ExhibitionInfo> call, Throwable t) {
                        request.getRequestCallback().onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
                    }
                });
    }

    /**
     * Takes no query values besides the request, so every call hits the same message-service
     * endpoint. Separate cache entries depend only on request.getId().
     */
    @Override
    public void fetchNewsBannerData(ParamInfo<NewsBannerInfo> request) {
        if (request.isCache()) {
            DataRepository.sLocalDataRepository.fetchNewsBannerData(request);
        }
        RetrofitUtil.getMessageBusinessService()
                .fetchNewsBannerData()
                .enqueue(new Callback<NewsBannerInfo>() {
                    @Override
                    public void onResponse(Call<NewsBannerInfo> call, Response<NewsBannerInfo> response) {
                        // The three conditions are split across lines, but the check is the same
                        // short-circuit chain used by the other fetches: body first, then flag,
                        // then data.
                        if (response.body() != null
                                && response.body().isSuccess()
                                && response.body().getData() != null) {
                            request.getRequestCallback().onFetchSuccess(response.body());
                            if (request.isCache()) {
                                setCacheData(request.getId(), new Gson().toJson(response.body()));
                            }
                        } else {
                            request.getRequestCallback().onFetchFail(new ErrorMessage(
                                    response.body() == null ? "网络开了个小差~请检查网络设置" : response.body().getErrorDetail()));
                        }
                    }

                    @Override
                    public void onFailure(Call<NewsBannerInfo> call, Throwable t) {
                        request.getRequestCallback().onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
                    }
                });
    }

    /**
     * This variant receives a bare callback instead of a ParamInfo, so it can neither read nor
     * write the cache. Each reply yields exactly one callback call, and userId, token and cityId
     * are forwarded unchanged.
     */
    @Override
    public void fetchAllServiceData(IRequestCallback<ServiceInfo> callback, String userId, String token, String cityId) {
        RetrofitUtil.getBusinessService()
                .fetchAllServiceData(userId, token, cityId)
                .enqueue(new Callback<ServiceInfo>() {
                    @Override
                    public void onResponse(Call<ServiceInfo> call, Response<ServiceInfo> response) {
                        if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                            callback.onFetchSuccess(response.body());
                        } else {
                            callback.onFetchFail(new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置" : response.body().getErrorDetail()));
                        }
                    }

                    @Override
                    public void onFailure(Call<ServiceInfo> call, Throwable t) {
                        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
                    }
                });
    }

    /**
     * The remote call is the business service's fetchCaringExhibition, while the local side uses
     * fetchCaringServiceData. Both carry ServiceInfo, so the cached JSON has the same shape that
     * fetchAllServiceData returns.
     */
    @Override
    public void fetchCaringServiceData(ParamInfo<ServiceInfo> request, String userId, String token, String subjectId) {
        if (request.isCache()) {
            DataRepository.sLocalDataRepository.fetchCaringServiceData(request);
        }
        // subjectId is the last argument here, where fetchAllServiceData passes cityId. The token
        // and userId are passed in the same order as that call.
        RetrofitUtil.getBusinessService()
                .fetchCaringExhibition(userId, token, subjectId)
                .enqueue(new Callback<ServiceInfo>() {
                    @Override
                    public void onResponse(Call<ServiceInfo> call, Response<ServiceInfo> response) {
                        if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                            request.getRequestCallback().onFetchSuccess(response.body());
                            if (request.isCache()) {
                                setCacheData(request.getId(), new Gson().toJson(response.body()));
                            }
                        } else {
                            request.getRequestCallback()
                                    .onFetchFail(new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置" : response.body().getErrorDetail()));
                        }
                    }

                    @Override
                    public void onFailure(Call<ServiceInfo> call, Throwable t) {
                        request.getRequestCallback().onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
                    }
                });
    }

    /**
     * Sends the whole ServiceDataListParam to the service as one argument, so any filtering or
     * paging options travel inside that object and are not checked here.
     */
    @Override
    public void fetchAllServiceDataList(ParamInfo<NestedServiceInfo> request, ServiceDataListParam listParam) {
        if (request.isCache()) {
            DataRepository.sLocalDataRepository.fetchAllServiceDataList(request);
        }

        RetrofitUtil.getBusinessService()
                .fetchAllServiceDataList(listParam)
                .enqueue(new Callback<NestedServiceInfo>() {
                    @Override
                    public void onResponse(Call<NestedServiceInfo> call, Response<NestedServiceInfo> response) {
                        // Reads the body once into a local. Retrofit returns the same stored
                        // object on every body() call, so this only shortens the checks and the
                        // cache write below.
                        NestedServiceInfo info = response.body();
                        if (info != null && info.isSuccess() && info.getData() != null) {
                            request.getRequestCallback().onFetchSuccess(info);
                            if (request.isCache()) {
                                setCacheData(request.getId(), new Gson().toJson(info));
                            }
                        } else {
                            // The else branch reads response.body() again instead of info. This is
                            // the same object, so the null test picks the same message either way.
                            request.getRequestCallback().onFetchFail(
                                    new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置" : response.body().getErrorDetail()));
                        }
                    }

                    @Override
                    public void onFailure(Call<NestedServiceInfo> call, Throwable t) {
                        request.getRequestCallback().onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
                    }
                });
    }

    /**
     * Fetches the user's message list through the message service's fetchMessage, with the
     * AllMessage object carrying the query. Caching follows the banner rule and is keyed by
     * request id.
     */
    @Override
    public void fetchAllMessage(ParamInfo<MessageInfo> request, final String userId, AllMessage message) {
        if (request.isCache()) {
            DataRepository.sLocalDataRepository.fetchAllMessage(request);
        }
        RetrofitUtil.getMessageBusinessService()
                .fetchMessage(userId, message)
                .enqueue(new Callback<MessageInfo>() {
                    @Override
                    public void onResponse(Call<MessageInfo> call, Response<MessageInfo> response) {
                        if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                            request.getRequestCallback().onFetchSuccess(response.body());
                            if (request.isCache()) {
                                setCacheData(request.getId(), new Gson().toJson(response.body()));
                            }
                        } else {
                            request.getRequestCallback()
                                    .onFetchFail(new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置" : response.body().getErrorDetail()));
                        }
                    }

                    @Override
                    public void onFailure(Call<MessageInfo> call, Throwable t) {
                        request.getRequestCallback().onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
                    }
                });
    }

    /**
     * Works like fetchAllMessage, but narrows the list with the AppMessage filter through
     * fetchMessageByAppId. Both methods cache MessageInfo JSON, so they keep separate entries only
     * when their requests have different ids.
     */
    @Override
    public void fetchAppMessage(ParamInfo<MessageInfo> request, final String userId, AppMessage message) {
        if (request.isCache()) {
            DataRepository.sLocalDataRepository.fetchAppMessage(request);
        }
        RetrofitUtil.getMessageBusinessService()
                .fetchMessageByAppId(userId, message)
                .enqueue(new Callback<MessageInfo>() {
                    @Override
                    public void onResponse(Call<MessageInfo> call, Response<MessageInfo> response) {
                        if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                            request.getRequestCallback().onFetchSuccess(response.body());
                            if (request.isCache()) {
                                setCacheData(request.getId(), new Gson().toJson(response.body()));
                            }
                        } else {
                            request.getRequestCallback()
                                    .onFetchFail(new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置" : response.body().getErrorDetail()));
                        }
                    }

                    @Override
                    public void onFailure(Call<MessageInfo> call, Throwable t) {
                        request.getRequestCallback().onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
                    }
                });
    }

    /**
     * Unlike fetchAllServiceData, the callback comes after the userId here. There is no cache. The
     * unread count travels in CommonInfo's data, which must be non-null for the call to count as a
     * success.
     */
    @Override
    public void fetchUnreadMessageNum(String userId, IRequestCallback<CommonInfo> callback) {
        RetrofitUtil.getMessageBusinessService()
                .fetchUnreadMessageNum(userId)
                .enqueue(new Callback<CommonInfo>() {
                    @Override
                    public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                        if (response.body() != null
                                && response.body().isSuccess()
                                && response.body().getData() != null) {
                            callback.onFetchSuccess(response.body());
                        } else {
                            callback.onFetchFail(new ErrorMessage(
                                    response.body() == null ? "网络开了个小差~请检查网络设置" : response.body().getErrorDetail()));
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonInfo> call, Throwable t) {
                        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
                    }
                });
    }

    /**
     * Marks a message as read, sending the ReadAppMsg first and then userId. Even though this is a
     * write, success also needs non-null data, so a reply with the flag set but no data is
     * reported through onFetchFail.
     */
    @Override
    public void readMessage(ReadAppMsg msg, String userId, IRequestCallback<CommonInfo> callback) {
        RetrofitUtil.getMessageBusinessService()
                .readMessage(msg, userId)
                .enqueue(new Callback<CommonInfo>() {
                    @Override
                    public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                        if (response.body() != null
                                && response.body().isSuccess()
                                && response.body().getData() != null) {
                            callback.onFetchSuccess(response.body());
                        } else {
                            callback.onFetchFail(new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置" : response.body().getErrorDetail()));
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonInfo> call, Throwable t) {
                        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
                    }
                });
    }

    /**
     * Checks for a newer app version on the update service. It takes a ParamInfo but uses only its
     * callback: it neither looks in the local repository nor writes a cache entry, whatever
     * isCache() returns.
     */
    @Override
    public void updateApp(ParamInfo<VersionInfo> request, int versionCode, String appId) {
        RetrofitUtil.getUpdateService()
                .updateApp(versionCode, appId)
                .enqueue(new Callback<VersionInfo>() {
                    @Override
                    public void onResponse(Call<VersionInfo> call, Response<VersionInfo> response) {
                        // A version reply counts only when data is present. A body that is
                        // successful but has no data goes to onFetchFail with the body's error
                        // detail.
                        if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                            request.getRequestCallback().onFetchSuccess(response.body());
                        } else {
                            request.getRequestCallback()
                                    .onFetchFail(new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置" : response.body().getErrorDetail()));
                        }
                    }

                    @Override
                    public void onFailure(Call<VersionInfo> call, Throwable t) {
                        request.getRequestCallback().onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
                    }
                });
    }

    /**
     * Fetches one page of the user's feedback history. page and size are forwarded as given, with
     * no range checks here, and the result is never cached.
     */
    @Override
    public void getFeedback(ParamInfo<FeedbackInfo> request, String userId, String token, int page, int size) {
        RetrofitUtil.getUpdateService()
                .getFeedback(userId, token, page, size)
                .enqueue(new Callback<FeedbackInfo>() {
                    @Override
                    public void onResponse(Call<FeedbackInfo> call, Response<FeedbackInfo> response) {
                        if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                            request.getRequestCallback().onFetchSuccess(response.body());
                        } else {
                            request.getRequestCallback()
                                    .onFetchFail(new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置" : response.body().getErrorDetail()));
                        }
                    }

                    @Override
                    public void onFailure(Call<FeedbackInfo> call, Throwable t) {
                        request.getRequestCallback().onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
                    }
                });
    }

    /**
     * Submits feedback with a multipart part plus text fields. Success needs only a non-null body
     * with its flag set, and data is not checked, so a reply without data still reaches
     * onFetchSuccess.
     */
    @Override
    public void addFeedback(ParamInfo<CommonInfo> request, MultipartBody file, String content, String connect, String token) {
        // The third argument is a fixed literal, so every submission made through this method
        // sends the same value in that position. Only content, connect and the token vary between
        // calls.
        RetrofitUtil.getUpdateService()
                .addFeedback(file, content, "建议", connect, token)
                .enqueue(new Callback<CommonInfo>() {
                    @Override
                    public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                        if (response.body() != null && response.body().isSuccess()) {
                            request.getRequestCallback().onFetchSuccess(response.body());
                        } else {
                            request.getRequestCallback()
                                    .onFetchFail(new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置" : response.body().getErrorDetail()));
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonInfo> call, Throwable t) {
                        request.getRequestCallback().onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
                    }
                });
    }

    /**
     * Hands the caller the RespResult envelope itself, not its payload, so the caller unwraps
     * FeedbackQuestionAllBean. Success needs only the body and its flag, so the payload may be
     * null.
     */
    @Override
    public void selectHotAndKnow(ParamInfo<RespResult<FeedbackQuestionAllBean>> request, String userId, String token ) {
        RetrofitUtil.getUpdateService()
                .selectHotAndKnow(token)
                .enqueue(new Callback<RespResult<FeedbackQuestionAllBean>>() {
                    @Override
                    public void onResponse(Call<RespResult<FeedbackQuestionAllBean>> call, Response<RespResult<FeedbackQuestionAllBean>> response) {
                        // Only two conditions are checked here. Unlike the banner fetches there is
                        // no data check, and nothing is cached on success.
                        if (response.body() != null&&response.body().isSuccess()) {
                            request.getRequestCallback().onFetchSuccess(response.body());
                        } else {
                            request.getRequestCallback()
                                    .onFetchFail(new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置" : response.body().getErrorDetail()));
                        }
                    }

                    @Override
                    public void onFailure(Call<RespResult<FeedbackQuestionAllBean>> call, Throwable t) {
                        request.getRequestCallback().onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
                    }
                });
    }

    /**
     * Uses the same reply handling as selectHotAndKnow, but calls the update service's
     * all-questions endpoint. The envelope goes to the caller, and the failure text is chosen the
     * same way.
     */
    @Override
    public void selectAllHotAndKnow(ParamInfo<RespResult<FeedbackQuestionAllBean>> request, String token) {
        RetrofitUtil.getUpdateService()
                .selectAllHotAndKnow("")
                .enqueue(new Callback<RespResult<FeedbackQuestionAllBean>>() {
                    @Override
                    public void onResponse(Call<RespResult<FeedbackQuestionAllBean>> call, Response<RespResult<FeedbackQuestionAllBean>> response) {
                        if (response.body() != null&&response.body().isSuccess()) {
                            request.getRequestCallback().onFetchSuccess(response.body());
                        } else {
                            request.getRequestCallback()
                                    .onFetchFail(new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置" : response.body().getErrorDetail()));
                        }
                    }

                    @Override
                    public void onFailure(Call<RespResult<FeedbackQuestionAllBean>> call, Throwable t) {
                        request.getRequestCallback().onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
                    }
                });
    }

    /**
     * Calls the update service's feedbackShare with the token and the numeric type. On success the
     * caller receives a RespResult whose payload is a plain String.
     */
    @Override
    public void feedbackDetail(ParamInfo<RespResult<String>> request, String token, long type) {
        RetrofitUtil.getUpdateService()
                .feedbackShare(token, type)
                .enqueue(new Callback<RespResult<String>>() {
                    @Override
                    public void onResponse(Call<RespResult<String>> call, Response<RespResult<String>> response) {
                        if (response.body() != null&&response.body().isSuccess()) {
                            request.getRequestCallback().onFetchSuccess(response.body());
                        } else {
                            request.getRequestCallback()
                                    .onFetchFail(new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置" : response.body().getErrorDetail()));
                        }
                    }

                    @Override
                    public void onFailure(Call<RespResult<String>> call, Throwable t) {
                        request.getRequestCallback().onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
                    }
                });
    }

    /**
     * RespResult is used as a raw type, so Gson has no element type for its payload and decodes it
     * into generic maps, lists, strings or numbers. feedbackId and star are sent unchanged, with
     * no range check on star.
     */
    @Override
    public void feedbackPoint(ParamInfo<RespResult> request, String token, long feedbackId, int star) {
        RetrofitUtil.getUpdateService()
                .feedbackPoint(token, feedbackId, star)
                .enqueue(new Callback<RespResult>() {
                    @Override
                    public void onResponse(Call<RespResult> call, Response<RespResult> response) {
                        // Only the presence of the body and its flag decide the outcome. The
                        // untyped payload is never examined here.
                        if (response.body() != null&&response.body().isSuccess()) {
                            request.getRequestCallback().onFetchSuccess(response.body());
                        } else {
                            request.getRequestCallback()
                                    .onFetchFail(new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置" : response.body().getErrorDetail()));
                        }
                    }

                    @Override
                    public void onFailure(Call<RespResult> call, Throwable t) {
                        request.getRequestCallback().onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
                    }
                });
    }

    /**
     * Fetches the detail for one feedback entry, chosen by feedbackId and type, through
     * selectKnowInfo. The outcome depends only on the body and its success flag.
     */
    @Override
    public void selectKnowInfo(ParamInfo<RespResult<FeedbackOpenDetailBean>> request, String token, long feedbackId, int type) {
        RetrofitUtil.getUpdateService()
                .selectKnowInfo(token, feedbackId, type)
                .enqueue(new Callback<RespResult<FeedbackOpenDetailBean>>() {
                    @Override
                    public void onResponse(Call<RespResult<FeedbackOpenDetailBean>> call, Response<RespResult<FeedbackOpenDetailBean>> response) {
                        if (response.body() != null&&response.body().isSuccess()) {
                            request.getRequestCallback().onFetchSuccess(response.body());
                        } else {
                            request.getRequestCallback()
                                    .onFetchFail(new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置" : response.body().getErrorDetail()));
                        }
                    }

                    @Override
                    public void onFailure(Call<RespResult<FeedbackOpenDetailBean>> call, Throwable t) {
                        request.getRequestCallback().onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
                    }
                });
    }

    /**
     * Returns follow-up questions as a list inside RespResult. A reply with the flag set and an
     * empty or null list still goes to onFetchSuccess.
     */
    @Override
    public void feedbackSecondary(ParamInfo<RespResult<List<FeedbackQuestionBean>>> request, String token, long feedbackId, int type) {
        RetrofitUtil.getUpdateService()
                .feedbackSecondary(token, feedbackId, type)
                .enqueue(new Callback<RespResult<List<FeedbackQuestionBean>>>() {
                    @Override
                    public void onResponse(Call<RespResult<List<FeedbackQuestionBean>>> call, Response<RespResult<List<FeedbackQuestionBean>>> response) {
                        if (response.body() != null&&response.body().isSuccess()) {
                            request.getRequestCallback().onFetchSuccess(response.body());
                        } else {
                            request.getRequestCallback()
                                    .onFetchFail(new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置" : response.body().getErrorDetail()));
                        }
                    }

                    @Override
                    public void onFailure(Call<RespResult<List<FeedbackQuestionBean>>> call, Throwable t) {
                        request.getRequestCallback().onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
                    }
                });
    }

    /**
     * Calls the business service's fetchLifeData with the code. Unlike the banner fetches, a reply
     * with the flag set is cached even when its data is null, so a later cache read can return an
     * envelope with no data.
     */
    @Override
    public void fetchSubjectData(ParamInfo<SubjectInfo> request, String code) {
        if (request.isCache()) {
            DataRepository.sLocalDataRepository.fetchSubjectData(request);
        }
        RetrofitUtil.getBusinessService()
                .fetchLifeData(code)
                .enqueue(new retrofit2.Callback<SubjectInfo>() {
                    @Override
                    public void onResponse(Call<SubjectInfo> call, Response<SubjectInfo> response) {
                        if (response.body() != null && response.body().isSuccess()) {
                            request.getRequestCallback().onFetchSuccess(response.body());
                            if (request.isCache()) {
                                setCacheData(request.getId(), new Gson().toJson(response.body()));
                            }
                        } else {
                            request.getRequestCallback()
                                    .onFetchFail(new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置" : response.body().getErrorDetail()));
                        }
                    }

                    @Override
                    public void onFailure(Call<SubjectInfo> call, Throwable t) {
                        request.getRequestCallback().onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
                    }
                });
    }

    /**
     * Any reply that arrives, including a non-2xx status where body() is null, is passed to
     * onFetchSuccess unchanged. Only transport or conversion errors reach onFetchFail, so the
     * caller receives a CommonInfo that may be null or unsuccessful.
     */
    @Override
    public void fetchBrowseVolume(ParamInfo<CommonInfo> request, int id) {
        RetrofitUtil.getBusinessService()
                .fetchBrowseVolume(id)
                .enqueue(new Callback<CommonInfo>() {
                    @Override
                    public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                        request.getRequestCallback().onFetchSuccess(response.body());
                    }

                    @Override
                    public void onFailure(Call<CommonInfo> call, Throwable t) {
                        request.getRequestCallback().onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
                    }
                });
    }

    /**
     * Handles replies the same way as fetchBrowseVolume: no body or flag checks and no cache. id,
     * type and userId are all forwarded as strings.
     */
    @Override
    public void fetchPageExhibition(ParamInfo<SelectPageExInfo> request, String id, String type, String userId) {
        RetrofitUtil.getBusinessService()
                .fetchPageExhibition(id, type, userId)
                .enqueue(new Callback<SelectPageExInfo>() {
                    @Override
                    public void onResponse(Call<SelectPageExInfo> call, Response<SelectPageExInfo> response) {
                        request.getRequestCallback().onFetchSuccess(response.body());
                    }

                    @Override
                    public void onFailure(Call<SelectPageExInfo> call, Throwable t) {
                        request.getRequestCallback().onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
                    }
                });
    }

    /**
     * Uses the separate weather service. No success flag is read: any non-null body with non-null
     * data counts as success, and a body without data reports its error detail.
     */
    @Override
    public void fetchWeatherData(IRequestCallback<WeatherInfo> callback, String city) {
        RetrofitUtil.getWeatherService()
                .fetchWeatherData(city)
                .enqueue(new Callback<WeatherInfo>() {
                    @Override
                    public void onResponse(Call<WeatherInfo> call, Response<WeatherInfo> response) {
                        if (response.body() != null && response.body().getData() != null) {
                            callback.onFetchSuccess(response.body());
                        } else {
                            callback.onFetchFail(new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置" : response.body().getErrorDetail()));
                        }
                    }

                    @Override
                    public void onFailure(Call<WeatherInfo> call, Throwable t) {
                        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
                    }
                });
    }

    /**
     * Fetches splash-picture information with the full three-part check. It takes only a callback,
     * so nothing is cached.
     */
    @Override
    public void fetchSplashData(IRequestCallback<SplashPicInfo> callback) {
        RetrofitUtil.getUpdateService()
                .fetchSplashData()
                .enqueue(new Callback<SplashPicInfo>() {
                    @Override
                    public void onResponse(Call<SplashPicInfo> call, Response<SplashPicInfo> response) {
                        if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                            callback.onFetchSuccess(response.body());
                        } else {
                            callback.onFetchFail(new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置" : response.body().getErrorDetail()));
                        }
                    }

                    @Override
                    public void onFailure(Call<SplashPicInfo> call, Throwable t) {
                        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
                    }
                });
    }

    /**
     * Posts a message through the message service. Every reply, including one with a null body, is
     * handed to onFetchSuccess; only onFailure produces an ErrorMessage.
     */
    @Override
    public void sendMessage(SendMessage message, IRequestCallback<CommonInfo> callback) {
        RetrofitUtil.getMessageBusinessService()
                .sendMessage(message)
                .enqueue(new Callback<CommonInfo>() {
                    @Override
                    public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                        callback.onFetchSuccess(response.body());
                    }

                    @Override
                    public void onFailure(Call<CommonInfo> call, Throwable t) {
                        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
                    }
                });
    }

    /**
     * The argument order differs from most methods: the city name comes first and the request
     * last. A successful reply is cached when isCache() is set, but the local repository is never
     * asked first, so this method only writes the cache.
     */
    @Override
    public void getLocation(String cityName, ParamInfo<CityLocationInfo> request) {
        RetrofitUtil.getUpdateService()
                .getLocation(cityName)
                .enqueue(new Callback<CityLocationInfo>() {
                    @Override
                    public void onResponse(Call<CityLocationInfo> call, Response<CityLocationInfo> response) {
                        if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                            request.getRequestCallback().onFetchSuccess(response.body());
                            if (request.isCache()) {
                                setCacheData(request.getId(), new Gson().toJson(response.body()));
                            }
                        } else {
                            // The ternary is written the other way round, but it picks the same
                            // texts as elsewhere: the body's error detail when a body exists,
                            // otherwise the fixed hint.
                            request.getRequestCallback()
                                    .onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : "网络开了个小差~请检查网络设置"));
                        }
                    }

                    @Override
                    public void onFailure(Call<CityLocationInfo> call, Throwable throwable) {
                        request.getRequestCallback().onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(throwable)));
                    }
                });
    }

    /**
     * The final modifier lets the anonymous Callback capture callback. Under Java 8 and later,
     * effectively final parameters elsewhere are captured the same way. Success needs only the
     * body and its flag.
     */
    @Override
    public void getCitizenTel(String city, final IRequestCallback<AddressBookInfo> callback) {
        RetrofitUtil.getUpdateService()
                .getCitizenTel(city)
                .enqueue(new Callback<AddressBookInfo>() {
                    @Override
                    public void onResponse(Call<AddressBookInfo> call, Response<AddressBookInfo> response) {
                        if (null != response.body() && response.body().isSuccess()) {
                            callback.onFetchSuccess(response.body());
                        } else {
                            callback.onFetchFail(new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置" : response.body().getErrorDetail()));
                        }
                    }

                    @Override
                    public void onFailure(Call<AddressBookInfo> call, Throwable throwable) {
                        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(throwable)));
                    }
                });
    }

    /**
     * Searches the directory for keyWord on behalf of userId. The keyword is forwarded without
     * trimming or validation, and the result is not cached.
     */
    @Override
    public void searchCitizenTel(String userId, String keyWord, IRequestCallback<SearchAddressBookInfo> callback) {
        RetrofitUtil.getUpdateService()
                .searchCitizenTel(userId, keyWord)
                .enqueue(new Callback<SearchAddressBookInfo>() {
                    @Override
                    public void onResponse(Call<SearchAddressBookInfo> call, Response<SearchAddressBookInfo> response) {
                        if (null != response.body() && response.body().isSuccess()) {
                            callback.onFetchSuccess(response.body());
                        } else {
                            callback.onFetchFail(new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置" : response.body().getErrorDetail()));
                        }
                    }

                    @Override
                    public void onFailure(Call<SearchAddressBookInfo> call, Throwable throwable) {
                        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(throwable)));
                    }
                });
    }

    /**
     * Forwards appId, token, authV3 and cityId, in that order, to the business service's
     * getAppInfo. Success needs only the body and its flag, and the AppInfo is passed on whole.
     */
    @Override
    public void getAppInfoWithAppId(String appId, String token, String authV3, String cityId, IRequestCallback<AppInfo> callback) {
        RetrofitUtil.getBusinessService()
                .getAppInfo(appId, token, authV3, cityId)
                .enqueue(new Callback<AppInfo>() {
                    @Override
                    public void onResponse(Call<AppInfo> call, Response<AppInfo> response) {
                        if (response.body() != null
                                && response.body().isSuccess()) {
                            callback.onFetchSuccess(response.body());
                        } else {
                            callback.onFetchFail(new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置" : response.body().getErrorDetail()));
                        }
                    }

                    @Override
                    public void onFailure(Call<AppInfo> call, Throwable t) {
                        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
                    }
                });
    }

    /**
     * A caching request first goes to the local repository. As with fetchSubjectData, only the
     * success flag gates the cache write, so an envelope with null data can be stored under the
     * request id.
     */
    @Override
    public void fetchLiveApp(ParamInfo<LiveAppInfo> request, String userId, String token, String authV3) {
        if (request.isCache()) {
            DataRepository.sLocalDataRepository.fetchLiveApp(request);
        }
        RetrofitUtil.getBusinessService()
                .fetchLiveApp(userId, token, authV3)
                .enqueue(new Callback<LiveAppInfo>() {
                    @Override
                    public void onResponse(Call<LiveAppInfo> call, Response<LiveAppInfo> response) {
                        if (response.body() != null && response.body().isSuccess()) {
                            request.getRequestCallback().onFetchSuccess(response.body());
                            if (request.isCache()) {
                                setCacheData(request.getId(), new Gson().toJson(response.body()));
                            }
                        } else {
                            request.getRequestCallback()
                                    .onFetchFail(new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置" : response.body().getErrorDetail()));
                        }
                    }

                    @Override
                    public void onFailure(Call<LiveAppInfo> call, Throwable t) {
                        request.getRequestCallback().onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
                    }
                });
    }

    /**
     * refresh is forwarded as given next to the token and cityId. The reply counts as success on
     * its flag alone, and no cache is involved.
     */
    @Override
    public void refreshTag(IRequestCallback<CommonInfo> callback, String token, String cityId, int refresh) {
        RetrofitUtil.getBusinessService()
                .refreshTag(token, cityId, refresh)
                .enqueue(new Callback<CommonInfo>() {
                    @Override
                    public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                        if (response.body() != null && response.body().isSuccess()) {
                            callback.onFetchSuccess(response.body());
                        } else {
                            callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : "网络开了个小差~请检查网络设置"));
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonInfo> call, Throwable t) {
                        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
                    }
                });
    }

    /**
     * The verification outcome is decided only by the body and its success flag. The CommonInfo is
     * handed on whole so the caller can read any data it carries.
     */
    @Override
    public void levelVerify(String token, String cityId, IRequestCallback<CommonInfo> callback) {
        RetrofitUtil.getBusinessService()
                .levelVerify(token, cityId)
                .enqueue(new Callback<CommonInfo>() {
                    @Override
                    public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                        if (response.body() != null && response.body().isSuccess()) {
                            callback.onFetchSuccess(response.body());
                        } else {
                            callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : "网络开了个小差~请检查网络设置"));
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonInfo> call, Throwable t) {
                        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
                    }
                });
    }

    /**
     * Goes through the message service rather than the business service, even though it carries
     * authV3 like the business calls. Success needs only the body and its flag.
     */
    @Override
    public void getAuthorization(String userId, String authV3, IRequestCallback<AuthorizationInfo> callback) {
        RetrofitUtil.getMessageBusinessService()
                .getAuthorization(userId, authV3)
                .enqueue(new Callback<AuthorizationInfo>() {
                    @Override
                    public void onResponse(Call<AuthorizationInfo> call, Response<AuthorizationInfo> response) {
                        if (response.body() != null && response.body().isSuccess()) {
                            callback.onFetchSuccess(response.body());
                        } else {
                            callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : "网络开了个小差~请检查网络设置"));
                        }
                    }

                    @Override
                    public void onFailure(Call<AuthorizationInfo> call, Throwable t) {
                        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
                    }
                });
    }

    /**
     * Records an authorization for userId and appId through the message service. The reply is
     * handled like getAuthorization, and a body without the flag reports its own error detail.
     */
    @Override
    public void addAuthorization(String userId, String appId, String authV3, IRequestCallback<CommonInfo> callback) {
        RetrofitUtil.getMessageBusinessService()
                .addAuthorization(userId, appId, authV3)
                .enqueue(new Callback<CommonInfo>() {
                    @Override
                    public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                        if (response.body() != null && response.body().isSuccess()) {
                            callback.onFetchSuccess(response.body());
                        } else {
                            callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : "网络开了个小差~请检查网络设置"));
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonInfo> call, Throwable t) {
                        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
                    }
                });
    }

    /**
     * Reads services for a numeric user type and city from the business service. userType is
     * forwarded unchanged, and success depends only on the body and its flag.
     */
    @Override
    public void selectServiceByUserType(int userType, String cityId, IRequestCallback<UserTypeServiceInfo> callback) {
        RetrofitUtil.getBusinessService()
                .selectServiceByUserType(userType, cityId)
                .enqueue(new Callback<UserTypeServiceInfo>() {
                    @Override
                    public void onResponse(Call<UserTypeServiceInfo> call, Response<UserTypeServiceInfo> response) {
                        if (response.body() != null && response.body().isSuccess()) {
                            callback.onFetchSuccess(response.body());
                        } else {
                            callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : "网络开了个小差~请检查网络设置"));
                        }
                    }

                    @Override
                    public void onFailure(Call<UserTypeServiceInfo> call, Throwable t) {
                        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
                    }
                });
    }
}
