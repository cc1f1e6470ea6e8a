/*
 * Sends each card, license and record request through Retrofit asynchronously and reports each
 * reply to the caller as either onFetchSuccess with the parsed body or onFetchFail with an
 * ErrorMessage. Requests go to one of two Retrofit services obtained from RetrofitUtil:
 * getCardService for the per-user card list, owned-card and all-card calls, and getDataRetrofit
 * for the rest. A reply counts as success when a body was parsed and its isSuccess() is true; the
 * license, car, BuDongChan, profile picture and birth certificate lookups also pass along bodies
 * whose result code equals USER_DATA_NOT_VERIFY. Only fetchUserCardList touches shared state,
 * asking the local repository first and writing the cache through the inherited setCacheData after
 * a successful network reply.
 */
package com.midanor.dtdataengine.remote;

import com.midanor.dtdataengine.DataRepository;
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
import com.midanor.dtdataengine.bean.UserCardInfo;
import com.midanor.dtdataengine.body.BindCard;
import com.midanor.dtdataengine.body.CardAll;
import com.midanor.dtdataengine.body.CardStatus;
import com.midanor.dtdataengine.body.EditOwnCard;
import com.midanor.dtdataengine.body.QrCode;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.body.UserOwnCard;
import com.midanor.dtdataengine.body.WJLicense;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.CardData;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.utils.RetrofitUtil;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Remote repository for retrieve data from service side
 */

public class RemoteCardDataRepository extends BaseDataRepository implements CardData {

    /**
     * Message for a response that arrives without a parsed body in the methods that use the plain
     * isSuccess rule. Retrofit leaves body() null for non-2xx HTTP status codes, so this is the
     * text the caller sees in that case.
     */
    private static final String NET_ERROR = "\u7f51\u7edc\u5f00\u4e86\u4e2a\u5c0f\u5dee~\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e";
    /**
     * Fallback text for the same no-body case, but used only by the five lookups that also accept
     * USER_DATA_NOT_VERIFY.
     */
    private static final String SERVER_ERROR = "\u670d\u52a1\u5668\u7e41\u5fd9\u8bf7\u7a0d\u540e\u518d\u8bd5";
    /**
     * Result code that the lookup methods compare with getResultCode(); a body carrying it goes to
     * onFetchSuccess even though isSuccess() is false, so callers must read the code themselves to
     * tell it apart from an ordinary success.
     */
    public static int USER_DATA_NOT_VERIFY = 10000012;

    /**
     * Requests a QR payload for qrCode; there is no cache and no retry, so each call makes one
     * network request and produces one callback.
     */
    @Override
    public void fetchQrCode(QrCode qrCode, final IRequestCallback<QrInfo> callback) {
        RetrofitUtil.getDataRetrofit()
                .fetchQrCode(qrCode)
                .enqueue(new Callback<QrInfo>() {
                    @Override
                    public void onResponse(Call<QrInfo> call, Response<QrInfo> response) {
                        // The null check has to come first: body() is null for an HTTP error
                        // status or an unparseable body, and calling isSuccess() on null would
                        // throw inside the Retrofit callback instead of reporting a failure.
                        if (response.body() != null && response.body().isSuccess()) {
                            callback.onFetchSuccess(response.body());
                        } else {
                            // A parsed body whose isSuccess() is false forwards the server's own
                            // getErrorDetail(); only a missing body falls back to NET_ERROR. For
                            // example a 500 reply with no body gives NET_ERROR, while a 200 reply
                            // whose body reports failure gives its detail text.
                            callback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                        }
                    }

                    @Override
                    public void onFailure(Call<QrInfo> call, Throwable t) {
                        // Reached when no HTTP response was obtained or the body could not be
                        // converted; the inherited getHttpExceptionErrorDetail turns the Throwable
                        // into the message text.
                        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
                    }
                });
    }

    /**
     * The only method here that mixes local and remote data, and it reports through paramInfo's
     * callback rather than a separate parameter.
     */
    @Override
    public void fetchUserCardList(Token token, final ParamInfo<UserCardInfo> paramInfo) {

        // With caching on, the local read is started before the network request is enqueued; it
        // does not stop or replace that request, which is always sent.
        if (paramInfo.isCache()){
            // Receives the whole paramInfo, including the id that the network path later uses as
            // the cache key.
            DataRepository.sLocalDataRepository.fetchUserCard(paramInfo);
        }

        RetrofitUtil.getCardService()
                .fetchUserCardList(token)
                .enqueue(new Callback<UserCardInfo>() {
                    @Override
                    public void onResponse(Call<UserCardInfo> call, Response<UserCardInfo> response) {
                        // Same success rule as the other plain methods: a non-null body with
                        // isSuccess() true.
                        if (response.body() != null && response.body().isSuccess()) {
                            paramInfo.getRequestCallback().onFetchSuccess(response.body());
                            if (paramInfo.isCache()) {
                                // The cache is written only after the callback has run and only
                                // for a successful body, so a failed or empty reply never
                                // overwrites stored data. The body is serialised again with a new
                                // Gson and stored under paramInfo.getId().
                                setCacheData(paramInfo.getId(), new Gson().toJson(response.body()));
                            }
                        } else {
                            // Failure leaves the cache untouched, whatever the caching flag.
                            paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                        }
                    }

                    @Override
                    public void onFailure(Call<UserCardInfo> call, Throwable t) {
                        // Transport or conversion errors do not consult the cache either; the
                        // caller only gets the error text.
                        paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
                    }
                });

    }

    /**
     * Loads the cards owned under the given id; both id and the UserOwnCard body are passed to the
     * card service in that order.
     */
    @Override
    public void fetchUserOwnCardList(String id, UserOwnCard userCard, final IRequestCallback<CardOwnInfo> callback) {
        // Uses the card service, like the other owned-card and all-card calls, rather than
        // getDataRetrofit.
        RetrofitUtil.getCardService()
                .fetchUserOwnCardList(id, userCard)
                .enqueue(new Callback<CardOwnInfo>() {
                    @Override
                    public void onResponse(Call<CardOwnInfo> call, Response<CardOwnInfo> response) {
                        if (response.body() != null && response.body().isSuccess()) {
                            callback.onFetchSuccess(response.body());
                        } else {
                            callback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                        }
                    }

                    @Override
                    public void onFailure(Call<CardOwnInfo> call, Throwable t) {
                        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
                    }
                });
    }

    /**
     * Sends the edit and hands back the CommonInfo reply unchanged; nothing local is updated, so
     * any cached card list still holds the old data until it is fetched again.
     */
    @Override
    public void editUserOwnCard(String id, EditOwnCard editOwnCard, final IRequestCallback<CommonInfo> callback) {
        RetrofitUtil.getCardService()
                .editUserOwnCard(id, editOwnCard)
                .enqueue(new Callback<CommonInfo>() {
                    @Override
                    public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                        if (response.body() != null && response.body().isSuccess()) {
                            callback.onFetchSuccess(response.body());
                        } else {
                            callback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonInfo> call, Throwable t) {
                        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
                    }
                });
    }

    /**
     * Returns CredentialsInfo for id and cardAll; fetchAllUserCardInfo below differs only by also
     * passing cardId.
     */
    @Override
    public void fetchAllCardInfo(String id, CardAll cardAll, final IRequestCallback<CredentialsInfo> callback) {
        RetrofitUtil.getCardService()
                .fetchAllCardInfo(id, cardAll)
                .enqueue(new Callback<CredentialsInfo>() {
                    @Override
                    public void onResponse(Call<CredentialsInfo> call, Response<CredentialsInfo> response) {
                        if (response.body() != null && response.body().isSuccess()) {
                            callback.onFetchSuccess(response.body());
                        } else {
                            callback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                        }
                    }

                    @Override
                    public void onFailure(Call<CredentialsInfo> call, Throwable t) {
                        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
                    }
                });
    }

    /**
     * Same handling as fetchAllCardInfo; id, cardId and cardAll are forwarded in that order with
     * no checks.
     */
    @Override
    public void fetchAllUserCardInfo(String id, String cardId, CardAll cardAll, final IRequestCallback<CredentialsInfo> callback) {
        RetrofitUtil.getCardService()
                .fetchAllUserCardInfo(id, cardId, cardAll)
                .enqueue(new Callback<CredentialsInfo>() {
                    @Override
                    public void onResponse(Call<CredentialsInfo> call, Response<CredentialsInfo> response) {
                        if (response.body() != null && response.body().isSuccess()) {
                            callback.onFetchSuccess(response.body());
                        } else {
                            callback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                        }
                    }

                    @Override
                    public void onFailure(Call<CredentialsInfo> call, Throwable t) {
                        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
                    }
                });
    }

    /**
     * page, pageSize and licenseType are forwarded untouched; no range check is made here, so a
     * page of 0 or a negative size reaches the service exactly as given.
     */
    @Override
    public void fetchCardList(int page, int pageSize, String licenseType, final IRequestCallback<CardListInfo> callback) {
        RetrofitUtil.getDataRetrofit().fetchCardList(page, pageSize, licenseType)
                .enqueue(new Callback<CardListInfo>() {
                    @Override
                    public void onResponse(Call<CardListInfo> call, Response<CardListInfo> response) {
                        if (response.body() != null && response.body().isSuccess()) {
                            callback.onFetchSuccess(response.body());
                        } else {
                            callback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                        }
                    }

                    @Override
                    public void onFailure(Call<CardListInfo> call, Throwable t) {
                        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
                    }
                });
    }

    /**
     * Paged like fetchCardList but filtered by categoryID and keywords; the service method is
     * named fetchCardGroupList, while this method is fetchGroupCardList.
     */
    @Override
    public void fetchGroupCardList(int page, int pageSize, int categoryID, String keywords, final IRequestCallback<CardGroupListInfo> callback) {
        RetrofitUtil.getDataRetrofit().fetchCardGroupList(page, pageSize, categoryID, keywords)
                .enqueue(new Callback<CardGroupListInfo>() {
                    @Override
                    public void onResponse(Call<CardGroupListInfo> call, Response<CardGroupListInfo> response) {
                        if (response.body() != null && response.body().isSuccess()) {
                            callback.onFetchSuccess(response.body());
                        } else {
                            callback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                        }
                    }

                    @Override
                    public void onFailure(Call<CardGroupListInfo> call, Throwable t) {
                        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
                    }
                });
    }

    /**
     * Sends the BindCard body and returns the BindCardInfo reply; a bind the server rejects
     * arrives as onFetchFail with the server's detail.
     */
    @Override
    public void bindCard(BindCard bindCard, final IRequestCallback<BindCardInfo> callback) {

        RetrofitUtil.getDataRetrofit().bindCard(bindCard)
                .enqueue(new Callback<BindCardInfo>() {
                    @Override
                    public void onResponse(Call<BindCardInfo> call, Response<BindCardInfo> response) {
                        if (response.body() != null && response.body().isSuccess()) {

                            callback.onFetchSuccess(response.body());
                        } else {
                            callback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                        }
                    }

                    @Override
                    public void onFailure(Call<BindCardInfo> call, Throwable t) {
                        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
                    }
                });
    }

    /**
     * Still marked deprecated but wired the same way as the other plain methods, so it keeps
     * working for existing callers.
     */
    @Override
    @Deprecated
    public void fetchCardStatus(CardStatus status, final IRequestCallback<CardStatusInfo> callback) {
        RetrofitUtil.getDataRetrofit().fetchCardStatus(status)
                .enqueue(new Callback<CardStatusInfo>() {
                    @Override
                    public void onResponse(Call<CardStatusInfo> call, Response<CardStatusInfo> response) {
                        if (response.body() != null && response.body().isSuccess()) {
                            callback.onFetchSuccess(response.body());
                        } else {
                            callback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                        }
                    }

                    @Override
                    public void onFailure(Call<CardStatusInfo> call, Throwable t) {
                        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
                    }
                });
    }

    /**
     * First of five lookups that use a wider success rule and a different no-body message from the
     * methods above.
     */
    @Override
    public void fetchUserLicense(WJLicense wjLicense, final IRequestCallback<LicenseInfo> callback) {
        RetrofitUtil.getDataRetrofit().fetchUserLicense(wjLicense)
                .enqueue(new Callback<LicenseInfo>() {
                    @Override
                    public void onResponse(Call<LicenseInfo> call, Response<LicenseInfo> response) {
                        // The isSuccess() test runs before the result-code test, so a normal
                        // success never reaches the USER_DATA_NOT_VERIFY branch.
                        if (response.body() != null && response.body().isSuccess()) {
                            callback.onFetchSuccess(response.body());
                        } else if (response.body() != null && response.body().getResultCode() == USER_DATA_NOT_VERIFY) {
                            callback.onFetchSuccess(response.body());
                        } else {
                            // Here the ternary tests for a non-null body, and a missing body gives
                            // SERVER_ERROR rather than NET_ERROR.
                            callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : SERVER_ERROR));
                        }
                    }

                    @Override
                    public void onFailure(Call<LicenseInfo> call, Throwable t) {
                        // Network-level failures are handled the same way as in every other
                        // method.
                        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
                    }
                });
    }

    /**
     * Takes the same WJLicense body as fetchUserLicense and applies the same three-way result
     * rule.
     */
    @Override
    public void fetchCarInfo(WJLicense wjLicense, final IRequestCallback<CarInfo> callback) {

        RetrofitUtil.getDataRetrofit().fetchCarInfo(wjLicense)
                .enqueue(new Callback<CarInfo>() {
                    @Override
                    public void onResponse(Call<CarInfo> call, Response<CarInfo> response) {
                        if (response.body() != null && response.body().isSuccess()) {
                            callback.onFetchSuccess(response.body());
                        } else if (response.body() != null && response.body().getResultCode() == USER_DATA_NOT_VERIFY) {
                            callback.onFetchSuccess(response.body());
                        } else {
                            callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : SERVER_ERROR));
                        }
                    }

                    @Override
                    public void onFailure(Call<CarInfo> call, Throwable t) {
                        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
                    }
                });
    }

    /**
     * Same WJLicense body and three-way rule, returning a BuDongChanResp.
     */
    @Override
    public void fetchBuDongChan(WJLicense wjLicense, final IRequestCallback<BuDongChanResp> callback) {

        RetrofitUtil.getDataRetrofit().fetchBuDongChan(wjLicense)
                .enqueue(new Callback<BuDongChanResp>() {
                    @Override
                    public void onResponse(Call<BuDongChanResp> call, Response<BuDongChanResp> response) {
                        if (response.body() != null && response.body().isSuccess()) {
                            callback.onFetchSuccess(response.body());
                        } else if (response.body() != null && response.body().getResultCode() == USER_DATA_NOT_VERIFY) {
                            callback.onFetchSuccess(response.body());
                        } else {
                            callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : SERVER_ERROR));
                        }
                    }

                    @Override
                    public void onFailure(Call<BuDongChanResp> call, Throwable t) {
                        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
                    }
                });
    }

    /**
     * Unlike the three lookups above, takes wjLicense as a plain String and passes it straight to
     * the service.
     */
    @Override
    public void fetchProfilePicture(String wjLicense, final IRequestCallback<ProfilePictureResp> callback) {

        RetrofitUtil.getDataRetrofit().fetchProfilePicture(wjLicense)
                .enqueue(new Callback<ProfilePictureResp>() {
                    @Override
                    public void onResponse(Call<ProfilePictureResp> call, Response<ProfilePictureResp> response) {
                        if (response.body() != null && response.body().isSuccess()) {
                            callback.onFetchSuccess(response.body());
                        } else if (response.body() != null && response.body().getResultCode() == USER_DATA_NOT_VERIFY) {
                            // As in the other lookups, a body with USER_DATA_NOT_VERIFY reaches
                            // onFetchSuccess even though isSuccess() is false.
                            callback.onFetchSuccess(response.body());
                        } else {
                            callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : SERVER_ERROR));
                        }
                    }

                    @Override
                    public void onFailure(Call<ProfilePictureResp> call, Throwable t) {
                        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
                    }
                });
    }

    /**
     * Takes wjLicense as a String like fetchProfilePicture and applies the same three-way rule to
     * a BirthCertificateListInfo.
     */
    @Override
    public void getBirthCertificate(String wjLicense, final IRequestCallback<BirthCertificateListInfo> callback) {

        RetrofitUtil.getDataRetrofit().getBirthCertificate(wjLicense)
                .enqueue(new Callback<BirthCertificateListInfo>() {
                    @Override
                    public void onResponse(Call<BirthCertificateListInfo> call, Response<BirthCertificateListInfo> response) {
                        if (response.body() != null && response.body().isSuccess()) {
                            callback.onFetchSuccess(response.body());
                        } else if (response.body() != null && response.body().getResultCode() == USER_DATA_NOT_VERIFY) {
                            callback.onFetchSuccess(response.body());
                        } else {
                            // A missing body yields SERVER_ERROR; a body with any code other than
                            // USER_DATA_NOT_VERIFY yields its detail text.
                            callback.onFetchFail(new ErrorMessage(response.body() != null ? response.body().getErrorDetail() : SERVER_ERROR));
                        }
                    }

                    @Override
                    public void onFailure(Call<BirthCertificateListInfo> call, Throwable t) {
                        callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
                    }
                });
    }
}
