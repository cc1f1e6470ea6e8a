/*
 * Sends search requests through Retrofit services and reports each outcome through an
 * IRequestCallback. Every method enqueues one asynchronous call and returns at once. Its anonymous
 * Callback later passes a non-null body whose isSuccess() holds to onFetchSuccess, and turns
 * transport failures into onFetchFail using the inherited getHttpExceptionErrorDetail. The two
 * search methods also report a null or unsuccessful body as a failure, while the hot-word methods
 * report only success from onResponse. The class keeps no state apart from one constant message.
 */
package com.midanor.dtdataengine.remote;

import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.SearchHotWordsInfo;
import com.midanor.dtdataengine.bean.SearchInfo;
import com.midanor.dtdataengine.bean.SearchThirdAndQuestionBean;
import com.midanor.dtdataengine.bean.base.RespResult;
import com.midanor.dtdataengine.body.CommitHotWord;
import com.midanor.dtdataengine.body.SearchBody;
import com.midanor.dtdataengine.body.SearchThirdBody;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.inter.SearchData;
import com.midanor.dtdataengine.utils.RetrofitUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RemoteSearchDataRepository  extends BaseDataRepository implements SearchData {

    /**
     * Fallback text for when Retrofit hands back no body, so the caller still gets a message to
     * show.
     */
    private static final String NET_ERROR = "网络开了个小差~请检查网络设置";

    @Override
    public void search(SearchBody body, final IRequestCallback<SearchInfo> iRequestCallback) {
        RetrofitUtil.getSearchService().search(body).enqueue(new Callback<SearchInfo>() {
            @Override
            public void onResponse(Call<SearchInfo> call, Response<SearchInfo> response) {
                // The null check comes first so isSuccess() is never called on a missing body. A
                // 404 reply, for example, has a null body because Retrofit puts its payload in
                // errorBody, so it goes to the else branch.
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                } else {
                    // A body that parsed but reports failure supplies the server's own error
                    // detail; only a missing body falls back to NET_ERROR.
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<SearchInfo> call, Throwable t) {
                // Reached when no HTTP response arrives or the body cannot be converted; the
                // base-class helper turns the throwable into text.
                iRequestCallback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
            }
        });
    }

    @Override
    public void searchThird(SearchThirdBody body, final IRequestCallback<SearchThirdAndQuestionBean> iRequestCallback) {
        // Unlike search, this call goes through the data Retrofit service and the reply is wrapped
        // in RespResult, so success and error detail are read from the wrapper.
        RetrofitUtil.getDataRetrofit().searchThirdAndQuestions(body).enqueue(new Callback<RespResult<SearchThirdAndQuestionBean>>() {
            @Override
            public void onResponse(Call<RespResult<SearchThirdAndQuestionBean>> call, Response<RespResult<SearchThirdAndQuestionBean>> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    // Only the unwrapped payload from getData() goes to the caller, not the
                    // RespResult envelope.
                    iRequestCallback.onFetchSuccess(response.body().getData());
                } else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ? NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<RespResult<SearchThirdAndQuestionBean>> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
            }
        });
    }

    @Override
    public void searchHotWords(String searchToken, final IRequestCallback<SearchHotWordsInfo> iRequestCallback) {
        RetrofitUtil.getSearchService().searchHotWords(searchToken).enqueue(new Callback<SearchHotWordsInfo>() {
            @Override
            public void onResponse(Call<SearchHotWordsInfo> call, Response<SearchHotWordsInfo> response) {
                // There is no else branch, so a null or unsuccessful body produces no callback at
                // all. Callers waiting on onFetchFail hear only about transport failures from this
                // method.
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<SearchHotWordsInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
            }
        });
    }

    @Override
    public void commitHotWord(CommitHotWord commitHotWord, final IRequestCallback<CommonInfo> iRequestCallback) {
        RetrofitUtil.getSearchService().commitHotWords(commitHotWord).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                // As with the hot-word lookup, onResponse reports only a successful body; a
                // missing or failed body produces no callback.
                if (response.body() != null && response.body().isSuccess()) {
                    iRequestCallback.onFetchSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
            }
        });
    }

}
