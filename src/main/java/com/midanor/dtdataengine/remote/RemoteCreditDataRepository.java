/*
 * Wraps the credit service's authorization, consent, score and lose-credit calls from RetrofitUtil
 * into IRequestCallback results. Each method forwards its sign, token and timestamp arguments
 * unchanged to the matching Retrofit call and enqueues it. No onResponse here checks the HTTP
 * status or a success flag: response.body() goes straight to onFetchSuccess, so callers must
 * inspect the returned bean and allow for null. Only transport failures reach onFetchFail, with
 * text from the inherited getHttpExceptionErrorDetail.
 */
package com.midanor.dtdataengine.remote;

import com.midanor.dtdataengine.bean.CreditInfo;
import com.midanor.dtdataengine.bean.CreditScoreInfo;
import com.midanor.dtdataengine.bean.LoseCreditCountInfo;
import com.midanor.dtdataengine.bean.LoseCreditRecordInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.CreditData;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.utils.RetrofitUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RemoteCreditDataRepository extends BaseDataRepository implements CreditData {
    @Override
    public void isGovAuthorized(String sign, String token, String timestamp, final IRequestCallback<CreditInfo> callback) {
        RetrofitUtil.getCreditService().isGovAuthorized(sign,token,timestamp).enqueue(new Callback<CreditInfo>() {
            @Override
            public void onResponse(Call<CreditInfo> call, Response<CreditInfo> response) {
                // Any HTTP reply is reported as success; on a non-2xx status Retrofit's body() is
                // null, so onFetchSuccess can receive null here.
                callback.onFetchSuccess(response.body());
            }

            @Override
            public void onFailure(Call<CreditInfo> call, Throwable t) {
                // Only failures where no response was read, such as connection errors, timeouts or
                // conversion errors, arrive here.
                callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
            }
        });
    }

    @Override
    public void agreeGovAuthor(String sign, String token, String timestamp, final IRequestCallback<CreditInfo> callback) {
        RetrofitUtil.getCreditService().agreeGovAuthor(sign,token,timestamp).enqueue(new Callback<CreditInfo>() {
            @Override
            public void onResponse(Call<CreditInfo> call, Response<CreditInfo> response) {
                callback.onFetchSuccess(response.body());
            }

            @Override
            public void onFailure(Call<CreditInfo> call, Throwable t) {
                callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
            }
        });
    }

    @Override
    public void getGovAuthorScore(String sign, String token, String timestamp, final IRequestCallback<CreditScoreInfo> callback) {
        RetrofitUtil.getCreditService().getGovAuthorScore(sign,token,timestamp).enqueue(new Callback<CreditScoreInfo>() {
            @Override
            public void onResponse(Call<CreditScoreInfo> call, Response<CreditScoreInfo> response) {
                callback.onFetchSuccess(response.body());
            }

            @Override
            public void onFailure(Call<CreditScoreInfo> call, Throwable t) {
                callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
            }
        });
    }

    @Override
    public void isSesameAuthorized(String sign, String token, String timestamp, final IRequestCallback<CreditInfo> callback) {
        RetrofitUtil.getCreditService().isSesameAuthorized(sign,token,timestamp).enqueue(new Callback<CreditInfo>() {
            @Override
            public void onResponse(Call<CreditInfo> call, Response<CreditInfo> response) {
                callback.onFetchSuccess(response.body());
            }

            @Override
            public void onFailure(Call<CreditInfo> call, Throwable t) {
                callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
            }
        });
    }

    @Override
    public void agreeSesameAuthor(String sign, String token, String timestamp, String bizNo, final IRequestCallback<CreditInfo> callback) {
        RetrofitUtil.getCreditService().agreeSesameAuthor(sign,token,timestamp,bizNo).enqueue(new Callback<CreditInfo>() {
            @Override
            public void onResponse(Call<CreditInfo> call, Response<CreditInfo> response) {
                callback.onFetchSuccess(response.body());
            }

            @Override
            public void onFailure(Call<CreditInfo> call, Throwable t) {
                callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
            }
        });
    }

    @Override
    public void getSesameAuthorScore(String sign, String token, final IRequestCallback<CreditScoreInfo> callback) {
        RetrofitUtil.getCreditService().getSesameAuthorScore(sign,token).enqueue(new Callback<CreditScoreInfo>() {
            @Override
            public void onResponse(Call<CreditScoreInfo> call, Response<CreditScoreInfo> response) {
                // As elsewhere in this class, a non-2xx reply gives a null body, and it is still
                // delivered through onFetchSuccess.
                callback.onFetchSuccess(response.body());
            }

            @Override
            public void onFailure(Call<CreditScoreInfo> call, Throwable t) {
                callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
            }
        });
    }

    @Override
    public void getMixAuthorScore(String sign, String token, String timestamp, final IRequestCallback<CreditScoreInfo> callback) {
        RetrofitUtil.getCreditService().getMixAuthorScore(sign,token,timestamp).enqueue(new Callback<CreditScoreInfo>() {
            @Override
            public void onResponse(Call<CreditScoreInfo> call, Response<CreditScoreInfo> response) {
                callback.onFetchSuccess(response.body());
            }

            @Override
            public void onFailure(Call<CreditScoreInfo> call, Throwable t) {
                callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
            }
        });
    }

    @Override
    public void getLoseCreditRecord(String sign, String token, String timestamp, final IRequestCallback<LoseCreditRecordInfo> callback) {
        RetrofitUtil.getCreditService().getLoseCreditRecord(sign,token,timestamp).enqueue(new Callback<LoseCreditRecordInfo>() {
            @Override
            public void onResponse(Call<LoseCreditRecordInfo> call, Response<LoseCreditRecordInfo> response) {
                callback.onFetchSuccess(response.body());
            }

            @Override
            public void onFailure(Call<LoseCreditRecordInfo> call, Throwable t) {
                callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
            }
        });
    }

    @Override
    public void getLoseCreditCount(String sign, String token, String timestamp, final IRequestCallback<LoseCreditCountInfo> callback) {
        RetrofitUtil.getCreditService().getLoseCreditCount(sign,token,timestamp).enqueue(new Callback<LoseCreditCountInfo>() {
            @Override
            public void onResponse(Call<LoseCreditCountInfo> call, Response<LoseCreditCountInfo> response) {
                callback.onFetchSuccess(response.body());
            }

            @Override
            public void onFailure(Call<LoseCreditCountInfo> call, Throwable t) {
                callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
            }
        });
    }
}
