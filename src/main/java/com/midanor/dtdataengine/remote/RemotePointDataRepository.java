/*
 * Checks and records point-earning actions against a remote point service and reports each reply
 * to a callback supplied by the caller. The four point-adding methods each build a Retrofit call
 * and pass it to the private enqueue helper, which applies one shared success test.
 * fetchSignStatus has its own callback because it judges success by a result code of 0 instead of
 * isSuccess(). All requests run asynchronously, and the methods return before any callback fires.
 */
package com.midanor.dtdataengine.remote;

import com.midanor.dtdataengine.bean.PointInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.inter.PointData;
import com.midanor.dtdataengine.utils.RetrofitUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RemotePointDataRepository extends BaseDataRepository implements PointData {

    private static final String NET_ERROR = "网络开了个小差~请检查网络设置";

    @Override
    public void fetchSignStatus(String id, final IRequestCallback<PointInfo> iRequestCallback) {

        RetrofitUtil.getPointService().checkIfSign(id).enqueue(new Callback<PointInfo>() {
            @Override
            public void onResponse(Call<PointInfo> call, Response<PointInfo> response) {
                // Success here means getResultCode() == 0 rather than isSuccess(). The ternary
                // below is written in the reverse order from the other methods but gives the same
                // result: NET_ERROR when the body is null, otherwise the body's error detail.
                if (response.body() != null && response.body().getResultCode() == 0){
                    iRequestCallback.onFetchSuccess(response.body());
                } else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() != null ?
                            response.body().getErrorDetail() : NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<PointInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
            }
        });
    }

    @Override
    public void addPointsBySign(String id, final IRequestCallback<PointInfo> iRequestCallback) {

        // Each add-point method only chooses which service call to build from its arguments; all
        // reply handling lives in enqueue.
        enqueue(RetrofitUtil.getPointService().addPointSign(id), iRequestCallback);

    }

    @Override
    public void addPointByLogin(String id, final IRequestCallback<PointInfo> iRequestCallback) {

        enqueue(RetrofitUtil.getPointService().addEntrySign(id), iRequestCallback);

    }

    @Override
    public void addPointsByTask(String id, String type, final IRequestCallback<PointInfo> iRequestCallback) {

        enqueue(RetrofitUtil.getPointService().addPointAPP(id, type), iRequestCallback);

    }

    @Override
    public void addPointByReadOrShare(String id, String time, String type, final IRequestCallback<PointInfo> iRequestCallback) {

        // The id, time and type strings are forwarded unchanged to the service in that order.
        enqueue(RetrofitUtil.getPointService().addPointForReadAndShare(id, time, type), iRequestCallback);

    }

    /**
     * Enqueues the given call and maps the outcome to the callback: a body with isSuccess() goes
     * to onFetchSuccess, a missing body gives NET_ERROR, a rejected body gives its error detail,
     * and a transport failure gives the inherited helper's text. Data is never checked for null.
     */
    private void enqueue(Call<PointInfo> call, final IRequestCallback<PointInfo> iRequestCallback) {

        call.enqueue(new Callback<PointInfo>() {
            @Override
            public void onResponse(Call<PointInfo> call, Response<PointInfo> response) {
                if (response.body() != null && response.body().isSuccess()){
                    iRequestCallback.onFetchSuccess(response.body());
                } else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body() == null ?
                            NET_ERROR : response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<PointInfo> call, Throwable t) {
                // Reached when the call produced no response at all, for example on a connection
                // error or a conversion failure.
                iRequestCallback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
            }
        });

    }
}
