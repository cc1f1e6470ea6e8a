/*
 * Sends subscription requests to the Retrofit subscribe service and reports each result through an
 * IRequestCallback. Each of the six methods enqueues one asynchronous call and returns
 * immediately. Its anonymous Callback later makes exactly one callback: onFetchSuccess with the
 * whole body when the body exists and isSuccess() holds, and onFetchFail otherwise. A missing body
 * becomes the NET_ERROR text, a body that reports failure supplies its own error detail, and the
 * inherited getHttpExceptionErrorDetail turns a transport or conversion failure into text. No
 * state is shared between calls.
 */
package com.midanor.dtdataengine.remote;

import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.SubscribeExhibitionInfo;
import com.midanor.dtdataengine.bean.SubscribeExhibitionInfoWithMore;
import com.midanor.dtdataengine.body.AdvanceSortSubscribe;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.inter.SubscribeData;
import com.midanor.dtdataengine.utils.RetrofitUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RemoteSubscribeDataRepository extends BaseDataRepository implements SubscribeData {
    /**
     * Shown when a response arrives without a body, for example on a non-2xx status, where
     * Retrofit keeps the payload in errorBody instead.
     */
    private static final String NET_ERROR = "网络开了个小差~请检查网络设置";

    @Override
    public void getSubscribeService(String token, String appId, final IRequestCallback<SubscribeExhibitionInfo> iRequestCallback) {
        // The result is delivered later through the Callback, so callers must not expect it to
        // have run when this method returns.
        RetrofitUtil.getSubscribeService().getSubscribeExhibition(token, appId).enqueue(new Callback<SubscribeExhibitionInfo>() {
            @Override
            public void onResponse(Call<SubscribeExhibitionInfo> call, Response<SubscribeExhibitionInfo> response) {
                // Checking body() for null before isSuccess() avoids a NullPointerException. For
                // example, a 401 reply has a null body and lands in the else branch with
                // NET_ERROR.
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<SubscribeExhibitionInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
            }
        });

    }

    @Override
    public void addSubscribeService(String token, String appId, String index, final IRequestCallback<CommonInfo> iRequestCallback) {
        // The index is not checked here and is forwarded to the service as given, alongside token
        // and appId.
        RetrofitUtil.getSubscribeService().addSubscribeService(token, appId, index).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else {
                    // All six methods share this failure path: a missing body gives NET_ERROR, and
                    // a failed body gives its server-side error detail.
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
            }
        });
    }

    @Override
    public void deleteSubscribeService(String token, String appId, final IRequestCallback<CommonInfo> iRequestCallback) {
        RetrofitUtil.getSubscribeService().deleteSubscribeService(token, appId).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
            }
        });

    }

    @Override
    public void sortSubscribeService(String token, String appId, final IRequestCallback<CommonInfo> iRequestCallback) {
        // This sort sends only token and appId and carries no ordering data;
        // advanceSortSubscribeService is the variant that takes an ordering object.
        RetrofitUtil.getSubscribeService().sortSubscribeService(token, appId).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
            }
        });
    }

    @Override
    public void advanceSortSubscribeService(String token, AdvanceSortSubscribe sortSubscribe, final IRequestCallback<CommonInfo> iRequestCallback) {
        // The AdvanceSortSubscribe object goes to the service along with the token only; unlike
        // the other methods, no appId is passed.
        RetrofitUtil.getSubscribeService().advanceSortSubscribeService(token, sortSubscribe).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
            }
        });
    }

    @Override
    public void getSubscribeServiceWithMore(String token, String appId, final IRequestCallback<SubscribeExhibitionInfoWithMore> iRequestCallback) {
        // Follows the same flow as getSubscribeService but calls the WithMore endpoint and yields
        // SubscribeExhibitionInfoWithMore, so callers pick between the two by the result type they
        // need.
        RetrofitUtil.getSubscribeService().getSubscribeExhibitionWithMore(token, appId).enqueue(new Callback<SubscribeExhibitionInfoWithMore>() {
            @Override
            public void onResponse(Call<SubscribeExhibitionInfoWithMore> call, Response<SubscribeExhibitionInfoWithMore> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<SubscribeExhibitionInfoWithMore> call, Throwable t) {
                // Reached for connection errors, timeouts or a body that cannot be converted. An
                // HTTP error status never arrives here; it comes through onResponse with a null
                // body.
                iRequestCallback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
            }
        });
    }
}
