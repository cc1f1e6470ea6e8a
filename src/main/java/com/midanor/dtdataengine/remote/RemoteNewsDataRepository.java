/*
 * Loads news categories and news lists from a remote service and reports each result to the
 * callback carried inside a ParamInfo. On success, it also caches the reply as JSON under that
 * ParamInfo's id. Both methods enqueue an asynchronous Retrofit call and return at once. Success
 * requires a parsed body, isSuccess() and non-null data. The cache is written only on that path,
 * after the caller has been notified; failures leave the cache untouched.
 */
package com.midanor.dtdataengine.remote;

import com.midanor.dtdataengine.bean.NewsInfo;
import com.midanor.dtdataengine.bean.NewsListInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.NewsData;
import com.midanor.dtdataengine.utils.RetrofitUtil;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RemoteNewsDataRepository extends BaseDataRepository implements NewsData {

    private static final String NET_ERROR = "网络开了个小差~请检查网络设置";

    @Override
    public void fetchNewsData(final ParamInfo<NewsInfo> paramInfo) {

        // The callback is read from paramInfo when the reply arrives, not when the request is
        // made, so paramInfo must still hold it by then.
        RetrofitUtil.getNewsService().fetchNewsCategoryData().enqueue(new Callback<NewsInfo>() {
            @Override
            public void onResponse(Call<NewsInfo> call, Response<NewsInfo> response) {
                if (response.body() != null && response.body().isSuccess() && response.body().getData() != null){
                    paramInfo.getRequestCallback().onFetchSuccess(response.body());
                    // Caching runs after onFetchSuccess returns, so the caller sees the data
                    // first, and if the callback throws, nothing is cached. The whole body is
                    // serialized with a new Gson instance and keyed by paramInfo.getId().
                    setCacheData(paramInfo.getId(), new Gson().toJson(response.body()));
                } else {
                    paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(response.body() == null ?
                            NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<NewsInfo> call, Throwable t) {
                paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
            }
        });

    }

    @Override
    public void fetchNewsList(final ParamInfo<NewsListInfo> paramInfo, String url, String pageIndex, String pageSize, String online) {

        // url, pageIndex, pageSize and online are passed through to the service as given; their
        // format is not checked here.
        RetrofitUtil.getNewsService().fetchNewsListData(url, pageIndex, pageSize, online).enqueue(new Callback<NewsListInfo>(){
            @Override
            public void onResponse(Call<NewsListInfo> call, Response<NewsListInfo> response) {
                if (response.body() != null && response.body().isSuccess() && response.body().getData() != null){
                    paramInfo.getRequestCallback().onFetchSuccess(response.body());
                    // A later successful fetch with the same id overwrites what was cached before
                    // through the inherited setCacheData.
                    setCacheData(paramInfo.getId(), new Gson().toJson(response.body()));
                } else {
                    paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(response.body() == null ?
                            NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<NewsListInfo> call, Throwable t) {
                paramInfo.getRequestCallback().onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
            }
        });

    }
}
