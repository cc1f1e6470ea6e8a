/*
 * Fetches lottery, prize and seller verification data from a remote service and passes each result
 * to a callback supplied by the caller. Every public method gets a Retrofit call from
 * RetrofitUtil.getLotteryService() and enqueues it so it runs asynchronously, then returns at
 * once. Later, Retrofit invokes either onResponse or onFailure, and that is turned into
 * onFetchSuccess or onFetchFail on the callback. Transport failures take their text from the
 * inherited getHttpExceptionErrorDetail, while replies the server rejects take theirs from the
 * body's error detail. The class holds no fields besides one constant, so nothing carries over
 * from one request to the next.
 */
package com.midanor.dtdataengine.remote;

import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.LotteryInfo;
import com.midanor.dtdataengine.bean.LotteryRaffleInfo;
import com.midanor.dtdataengine.bean.LotteryRollInfo;
import com.midanor.dtdataengine.bean.LotteryStatistics;
import com.midanor.dtdataengine.bean.PrizeDetailInfo;
import com.midanor.dtdataengine.bean.SellerLotteryList;
import com.midanor.dtdataengine.bean.SellerVerifyInfo;
import com.midanor.dtdataengine.bean.UserPrizeInfo;
import com.midanor.dtdataengine.body.LotteryDetailBody;
import com.midanor.dtdataengine.body.LotteryListBody;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.body.VerificationListBody;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.inter.LotteryData;
import com.midanor.dtdataengine.utils.RetrofitUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Thirteen methods follow the same pattern but use two success tests. Five of them also require
 * non-null data: getExistRaffle, getRaffleInfo, getLotteryWinRollInfo, getLotteryLimitNumber and
 * accountVerify. The other eight accept any parsed body whose isSuccess() is true.
 */
public class RemoteLotteryDataRepository extends BaseDataRepository implements LotteryData {

    /**
     * Fixed user-facing message used when a reply arrives without a parsed body. Retrofit leaves
     * body() null for non-2xx HTTP statuses, so, for example, a 500 reply shows this text rather
     * than a server detail.
     */
    private static final String NET_ERROR = "网络开了个小差~请检查网络设置";

    /**
     * Sends a request with no arguments. The callback parameter is final so that the anonymous
     * Retrofit Callback below can capture it.
     */
    @Override
    public void getExistRaffle(final IRequestCallback<CommonInfo> iRequestCallback) {

        // enqueue returns immediately and the outcome arrives later through the anonymous
        // Callback, so this method itself never reports success or failure.
        RetrofitUtil.getLotteryService().getExistRaffle().enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                // Success needs three things: a parsed body, isSuccess() true and non-null data. A
                // 200 reply whose body claims success but carries no data therefore goes to
                // onFetchFail with the body's error detail.
                if (response.body() != null && response.body().isSuccess() && response.body().getData() != null){
                    // The whole body is passed on, not only its data, so the receiver reads
                    // getData() itself.
                    iRequestCallback.onFetchSuccess(response.body());
                } else {
                    // A null body means no usable reply, such as a non-2xx status, so the fixed
                    // NET_ERROR text is used; otherwise the server's own error detail is reported.
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ?
                            NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                // Reached when no response was produced at all, for example on a connection error
                // or when the reply could not be converted. The inherited helper turns the
                // throwable into message text.
                iRequestCallback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
            }
        });

    }

    @Override
    public void getRaffleInfo(final IRequestCallback<LotteryRaffleInfo> iRequestCallback) {

        RetrofitUtil.getLotteryService().getRaffleInfo().enqueue(new Callback<LotteryRaffleInfo>() {
            @Override
            public void onResponse(Call<LotteryRaffleInfo> call, Response<LotteryRaffleInfo> response) {
                // Same three-part test as getExistRaffle, so a LotteryRaffleInfo reaches the
                // caller only when its data is present.
                if (response.body() != null && response.body().isSuccess() && response.body().getData() != null){
                    iRequestCallback.onFetchSuccess(response.body());
                } else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ?
                            NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<LotteryRaffleInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
            }
        });

    }

    @Override
    public void getLotteryWinRollInfo(final IRequestCallback<LotteryRollInfo> iRequestCallback) {

        RetrofitUtil.getLotteryService().getLotteryWinRollInfo().enqueue(new Callback<LotteryRollInfo>() {
            @Override
            public void onResponse(Call<LotteryRollInfo> call, Response<LotteryRollInfo> response) {
                // Strict test again: a roll reply marked successful but with null data is reported
                // as a failure carrying the server's error detail.
                if (response.body() != null && response.body().isSuccess() && response.body().getData() != null){
                    iRequestCallback.onFetchSuccess(response.body());
                } else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ?
                            NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<LotteryRollInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
            }
        });

    }

    @Override
    public void getLotteryLimitNumber(Token token, final IRequestCallback<CommonInfo> iRequestCallback) {

        // The caller's Token is forwarded unchanged as the only request argument; this class does
        // not inspect or validate it.
        RetrofitUtil.getLotteryService().getLotteryLimitNumber(token).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                // Requires data as well as isSuccess(), so a CommonInfo with success but no data
                // is reported through onFetchFail.
                if (response.body() != null && response.body().isSuccess() && response.body().getData() != null){
                    iRequestCallback.onFetchSuccess(response.body());
                } else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ?
                            NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
            }
        });

    }

    @Override
    public void runLottery(Token token, final IRequestCallback<LotteryInfo> iRequestCallback) {

        RetrofitUtil.getLotteryService().runLottery(token).enqueue(new Callback<LotteryInfo>() {
            @Override
            public void onResponse(Call<LotteryInfo> call, Response<LotteryInfo> response) {
                // Only a parsed body and isSuccess() are checked here. Unlike getExistRaffle, a
                // successful reply with null data still reaches onFetchSuccess, so the receiver
                // must cope with missing data.
                if (response.body() != null && response.body().isSuccess()){
                    iRequestCallback.onFetchSuccess(response.body());
                } else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ?
                            NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<LotteryInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
            }
        });

    }

    @Override
    public void getLotteryList(LotteryListBody lotteryListBody, final IRequestCallback<UserPrizeInfo> iRequestCallback) {

        // The LotteryListBody is sent as given; any paging or filter values it holds are the
        // caller's responsibility.
        RetrofitUtil.getLotteryService().getLotteryList(lotteryListBody).enqueue(new Callback<UserPrizeInfo>() {
            @Override
            public void onResponse(Call<UserPrizeInfo> call, Response<UserPrizeInfo> response) {
                // Lenient test, as in runLottery: any body with isSuccess() true is delivered,
                // whatever its data holds.
                if (response.body() != null && response.body().isSuccess()){
                    iRequestCallback.onFetchSuccess(response.body());
                } else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ?
                            NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<UserPrizeInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
            }
        });

    }

    @Override
    public void getLotteryDetail(LotteryDetailBody lotteryDetailBody, final IRequestCallback<PrizeDetailInfo> iRequestCallback) {

        // The request body is forwarded unchanged, and the reply is judged with the lenient test
        // below.
        RetrofitUtil.getLotteryService().getLotteryDetail(lotteryDetailBody).enqueue(new Callback<PrizeDetailInfo>() {
            @Override
            public void onResponse(Call<PrizeDetailInfo> call, Response<PrizeDetailInfo> response) {
                // Null data on a successful PrizeDetailInfo is not treated as an error here.
                if (response.body() != null && response.body().isSuccess()){
                    iRequestCallback.onFetchSuccess(response.body());
                } else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ?
                            NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<PrizeDetailInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
            }
        });

    }

    @Override
    public void accountVerify(Token token, final IRequestCallback<CommonInfo> iRequestCallback) {

        RetrofitUtil.getLotteryService().accountVerify(token).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                // Strict test: token verification counts as successful only when the reply also
                // carries data, which distinguishes it from verifyPrize.
                if (response.body() != null && response.body().isSuccess() && response.body().getData() != null){
                    iRequestCallback.onFetchSuccess(response.body());
                } else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ?
                            NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
            }
        });

    }

    @Override
    public void getNumber(Token token, final IRequestCallback<LotteryStatistics> iRequestCallback) {

        RetrofitUtil.getLotteryService().getNumber(token).enqueue(new Callback<LotteryStatistics>() {
            @Override
            public void onResponse(Call<LotteryStatistics> call, Response<LotteryStatistics> response) {
                // Lenient test, so a LotteryStatistics with success and null data is still
                // delivered as a success.
                if (response.body() != null && response.body().isSuccess()){
                    iRequestCallback.onFetchSuccess(response.body());
                } else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ?
                            NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<LotteryStatistics> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
            }
        });

    }

    @Override
    public void getVerificationList(VerificationListBody verificationListBody, final IRequestCallback<SellerLotteryList> iRequestCallback) {

        // The VerificationListBody is forwarded unchanged, and the reply goes through the lenient
        // success test.
        RetrofitUtil.getLotteryService().getVerificationList(verificationListBody).enqueue(new Callback<SellerLotteryList>() {
            @Override
            public void onResponse(Call<SellerLotteryList> call, Response<SellerLotteryList> response) {
                if (response.body() != null && response.body().isSuccess()){
                    iRequestCallback.onFetchSuccess(response.body());
                } else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ?
                            NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<SellerLotteryList> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
            }
        });

    }

    @Override
    public void getVerificationDetail(LotteryDetailBody lotteryDetailBody, final IRequestCallback<SellerVerifyInfo> iRequestCallback) {

        // getVerificationDetail and getVerifyDetail take the same LotteryDetailBody type and
        // return SellerVerifyInfo, but they call different service methods; both accept any
        // successful body.
        RetrofitUtil.getLotteryService().getVerificationDetail(lotteryDetailBody).enqueue(new Callback<SellerVerifyInfo>() {
            @Override
            public void onResponse(Call<SellerVerifyInfo> call, Response<SellerVerifyInfo> response) {
                if (response.body() != null && response.body().isSuccess()){
                    iRequestCallback.onFetchSuccess(response.body());
                } else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ?
                            NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<SellerVerifyInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
            }
        });

    }

    @Override
    public void getVerifyDetail(LotteryDetailBody lotteryDetailBody, final IRequestCallback<SellerVerifyInfo> iRequestCallback) {

        // Differs from getVerificationDetail only in which service method is called; the result
        // handling is identical.
        RetrofitUtil.getLotteryService().getVerifyDetail(lotteryDetailBody).enqueue(new Callback<SellerVerifyInfo>() {
            @Override
            public void onResponse(Call<SellerVerifyInfo> call, Response<SellerVerifyInfo> response) {
                if (response.body() != null && response.body().isSuccess()){
                    iRequestCallback.onFetchSuccess(response.body());
                } else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ?
                            NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<SellerVerifyInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
            }
        });

    }

    @Override
    public void verifyPrize(LotteryDetailBody lotteryDetailBody, final IRequestCallback<CommonInfo> iRequestCallback) {

        RetrofitUtil.getLotteryService().verifyPrize(lotteryDetailBody).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                // Unlike the other CommonInfo methods (getExistRaffle, getLotteryLimitNumber and
                // accountVerify), this one does not require data, so a reply with isSuccess() true
                // and no data counts as a successful verification.
                if (response.body() != null && response.body().isSuccess()){
                    iRequestCallback.onFetchSuccess(response.body());
                } else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ?
                            NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
            }
        });

    }
}
