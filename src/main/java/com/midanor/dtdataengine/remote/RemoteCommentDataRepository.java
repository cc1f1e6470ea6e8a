/*
 * Sends comment requests (list, point, delete own, add) through the comment service from
 * RetrofitUtil and reports each result to an IRequestCallback. Each method enqueues its call
 * asynchronously and maps the result the same way. A non-null body whose isSuccess is true goes to
 * onFetchSuccess. A missing body becomes a fixed network-error message, and a body flagged
 * unsuccessful passes on its getErrorDetail text. A transport failure is turned into text by the
 * inherited getHttpExceptionErrorDetail, so the caller hears back through either onFetchSuccess or
 * onFetchFail.
 */
package com.midanor.dtdataengine.remote;

import com.midanor.dtdataengine.bean.CommentInfo;
import com.midanor.dtdataengine.bean.base.RespResult;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.CommentData;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.utils.RetrofitUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RemoteCommentDataRepository extends BaseDataRepository implements CommentData {
    @Override
    public void fetchCommentList(String token, int pageNo, int pageSize, String sortType, int domain, final IRequestCallback<CommentInfo> callback) {
        RetrofitUtil.getCommentService().fetchCommentList(token,pageNo,pageSize,sortType,domain).enqueue(new Callback<CommentInfo>() {
            @Override
            public void onResponse(Call<CommentInfo> call, Response<CommentInfo> response) {
                // Retrofit leaves body() null for a non-2xx HTTP status, so both HTTP errors and
                // replies with isSuccess false fall into the else branch.
                if (response.body() != null && response.body().isSuccess()) {
                    callback.onFetchSuccess(response.body());
                } else {
                    // For example, a 500 reply has a null body and yields the fixed network text,
                    // while a 200 reply with isSuccess false yields the server's own error detail.
                    callback.onFetchFail(new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置" : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<CommentInfo> call, Throwable t) {
                // Reached only when no HTTP response was read, such as on a connection error or a
                // body conversion error.
                callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
            }
        });
    }

    @Override
    public void pointComment(String token, int id, int domain, final IRequestCallback<RespResult> callback) {
        RetrofitUtil.getCommentService().pointComment(token,id,domain).enqueue(new Callback<RespResult>() {
            @Override
            public void onResponse(Call<RespResult> call, Response<RespResult> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    callback.onFetchSuccess(response.body());
                } else {
                    callback.onFetchFail(new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置" : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<RespResult> call, Throwable t) {
                callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
            }
        });
    }

    @Override
    public void delMyComment(String token, int id, final IRequestCallback<RespResult> callback) {
        RetrofitUtil.getCommentService().delMyComment(token,id).enqueue(new Callback<RespResult>() {
            @Override
            public void onResponse(Call<RespResult> call, Response<RespResult> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    callback.onFetchSuccess(response.body());
                } else {
                    callback.onFetchFail(new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置" : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<RespResult> call, Throwable t) {
                callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
            }
        });
    }

    @Override
    public void addComment(String token, String commentContent, String domainId, int domain, final IRequestCallback<RespResult> callback) {
        RetrofitUtil.getCommentService().addComment(token,commentContent,domainId,domain).enqueue(new Callback<RespResult>() {
            @Override
            public void onResponse(Call<RespResult> call, Response<RespResult> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    callback.onFetchSuccess(response.body());
                } else {
                    callback.onFetchFail(new ErrorMessage(response.body() == null ? "网络开了个小差~请检查网络设置" : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<RespResult> call, Throwable t) {
                callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
            }
        });
    }
}
