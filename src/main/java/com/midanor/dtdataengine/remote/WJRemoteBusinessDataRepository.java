/*
 * Wraps a set of remote calls made through Retrofit service objects from RetrofitUtil, each sent
 * as an asynchronous request whose outcome goes to an IRequestCallback. Every method takes the
 * same path: build the call, enqueue it, then in onResponse pass the parsed body to onFetchSuccess
 * when the body exists and reports success, and otherwise pass an ErrorMessage to onFetchFail.
 * Transport failures reach onFailure and are turned into text by getHttpExceptionErrorDetail from
 * the base repository. No state is kept between calls, so the methods can be called in any order
 * and repeatedly, and each request ends in exactly one callback.
 */
package com.midanor.dtdataengine.remote;

import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.WJBusInfo;
import com.midanor.dtdataengine.bean.WJBusStopInfo;
import com.midanor.dtdataengine.bean.WJCitizenCardBalanceInfo;
import com.midanor.dtdataengine.bean.WJHospitalInfo;
import com.midanor.dtdataengine.bean.WJHospitalQueueInfo;
import com.midanor.dtdataengine.bean.WJKeeperInfo;
import com.midanor.dtdataengine.bean.WJReservationRecordInfo;
import com.midanor.dtdataengine.bean.WJTransferHistoryInfo;
import com.midanor.dtdataengine.body.WJBus;
import com.midanor.dtdataengine.body.WJHospital;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.inter.WJBusinessData;
import com.midanor.dtdataengine.utils.RetrofitUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WJRemoteBusinessDataRepository extends BaseDataRepository implements WJBusinessData {

    /**
     * Fixed user-facing message used whenever a response arrives without a parsed body. In
     * Retrofit this includes non-2xx HTTP replies, because their body() is null and the content
     * sits in errorBody() instead.
     */
    private static final String NET_ERROR="网络开了个小差~请检查网络设置";

    /**
     * Asks the bus service for bus info described by wjBus. On a failed reply with a body, the
     * message comes from getMsg(), unlike the keeper and service-2 methods below, which read
     * getErrorDetail().
     */
    @Override

    public void fetchWJBusInfo(WJBus wjBus, final IRequestCallback<WJBusInfo> iRequestCallback) {

        // enqueue returns at once and the callback runs later, so callers must not expect a result
        // when this method returns.
        RetrofitUtil.getWJBusinessService().fetchBusInfo(wjBus).enqueue(new Callback<WJBusInfo>() {
            @Override
            public void onResponse(Call<WJBusInfo> call, Response<WJBusInfo> response) {
                // Both checks are needed: an HTTP error or empty reply leaves body() null, and a
                // 200 reply can still carry a server-side failure flag. Example: HTTP 500 gives a
                // null body, so the else branch reports NET_ERROR; HTTP 200 with isSuccess false
                // reports the server's message.
                if(response.body()!=null&&response.body().isSuccess()){
                    iRequestCallback.onFetchSuccess(response.body());
                }else {
                    // When a body is present it supplies the server's own message; only a missing
                    // body falls back to NET_ERROR.
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body()!=null?response.body().getMsg():NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<WJBusInfo> call, Throwable t) {
                // Reached only when no usable HTTP response was obtained, such as on a timeout, a
                // lost connection or a body that could not be converted. The inherited helper maps
                // the throwable to readable text.
                iRequestCallback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
            }
        });
    }

    /**
     * Same flow as the bus lookup, against the same service object. The hospital object is passed
     * as the request argument, and getMsg() supplies the failure text.
     */
    @Override
    public void fetchWJHospitalInfo(WJHospital hospital, final IRequestCallback<WJHospitalInfo> iRequestCallback) {
        RetrofitUtil.getWJBusinessService().fetchHospitalInfo(hospital).enqueue(new Callback<WJHospitalInfo>() {
            @Override
            public void onResponse(Call<WJHospitalInfo> call, Response<WJHospitalInfo> response) {
                if(response.body()!=null&&response.body().isSuccess()){
                    iRequestCallback.onFetchSuccess(response.body());
                }else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body()!=null?response.body().getMsg():NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<WJHospitalInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
            }
        });
    }

    /**
     * Fetches keeper info for the given token, forwarding isRetired to the keeper service
     * unchanged.
     */
    @Override
    public void fetchWJKeeperInfo(String token, int isRetired, final IRequestCallback<WJKeeperInfo> iRequestCallback) {
        // Keeper calls go through a separate service object from the bus and hospital lookups.
        RetrofitUtil.getWJKeeperService().fetchKeeperInfo(token,isRetired).enqueue(new Callback<WJKeeperInfo>() {
            @Override
            public void onResponse(Call<WJKeeperInfo> call, Response<WJKeeperInfo> response) {
                if(response.body()!=null&&response.body().isSuccess()){
                    iRequestCallback.onFetchSuccess(response.body());
                }else {
                    // The null test is written the other way round here but makes the same choice:
                    // NET_ERROR for a missing body, otherwise the body's getErrorDetail().
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body()==null?NET_ERROR:response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<WJKeeperInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
            }
        });
    }

    /**
     * Turns the keeper on. Callers receive the generic CommonInfo result rather than keeper data,
     * with the same success and failure handling as the keeper fetch.
     */
    @Override
    public void setWJKeeperOn(String token, int isRetired, final IRequestCallback<CommonInfo> iRequestCallback) {
        RetrofitUtil.getWJKeeperService().setKeeperOn(token,isRetired).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if(response.body()!=null&&response.body().isSuccess()){
                    iRequestCallback.onFetchSuccess(response.body());
                }else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body()==null?NET_ERROR:response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
            }
        });
    }

    /**
     * Counterpart of setWJKeeperOn, with the same arguments and result handling. The two are
     * independent asynchronous requests, so issuing both without waiting gives no ordering
     * guarantee between their server effects or their callbacks.
     */
    @Override
    public void setWJKeeperOff(String token, int isRetired, final IRequestCallback<CommonInfo> iRequestCallback) {
        RetrofitUtil.getWJKeeperService().setKeeperOff(token,isRetired).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if(response.body()!=null&&response.body().isSuccess()){
                    iRequestCallback.onFetchSuccess(response.body());
                }else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body()==null?NET_ERROR:response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
            }
        });
    }

    /**
     * Sends isInCall and then isRetired to the keeper service. Both are plain ints, so swapping
     * them would compile but send the wrong values.
     */
    @Override
    public void changeWJKeeperStatus(String token, int isInCall, int isRetired, final IRequestCallback<CommonInfo> iRequestCallback) {
        RetrofitUtil.getWJKeeperService().changeKeeperStatus(token,isInCall,isRetired).enqueue(new Callback<CommonInfo>() {
            @Override
            public void onResponse(Call<CommonInfo> call, Response<CommonInfo> response) {
                if(response.body()!=null&&response.body().isSuccess()){
                    iRequestCallback.onFetchSuccess(response.body());
                }else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body()==null?NET_ERROR:response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<CommonInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
            }
        });
    }

    /**
     * Uses the second business service object, which this method shares with the four methods
     * below. Only the token is sent with the balance request.
     */
    @Override
    public void fetchCitizenCardBalanceInfo(String token, final IRequestCallback<WJCitizenCardBalanceInfo> iRequestCallback) {
        // As elsewhere, a missing body gives NET_ERROR, and a body that is not successful gives
        // its getErrorDetail().
        RetrofitUtil.getWJBusinessService2().fetchCitizenCardBalanceInfo(token).enqueue(new Callback<WJCitizenCardBalanceInfo>() {
            @Override
            public void onResponse(Call<WJCitizenCardBalanceInfo> call, Response<WJCitizenCardBalanceInfo> response) {
                if(response.body()!=null&&response.body().isSuccess()){
                    iRequestCallback.onFetchSuccess(response.body());
                }else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body()==null?NET_ERROR:response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<WJCitizenCardBalanceInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
            }
        });
    }

    /**
     * Fetches reservation records for the token, with handling identical to the balance request.
     */
    @Override
    public void fetchReservationRecordInfo(String token, final IRequestCallback<WJReservationRecordInfo> iRequestCallback) {
        RetrofitUtil.getWJBusinessService2().fetchReservationRecordInfo(token).enqueue(new Callback<WJReservationRecordInfo>() {
            @Override
            public void onResponse(Call<WJReservationRecordInfo> call, Response<WJReservationRecordInfo> response) {
                if(response.body()!=null&&response.body().isSuccess()){
                    iRequestCallback.onFetchSuccess(response.body());
                }else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body()==null?NET_ERROR:response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<WJReservationRecordInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
            }
        });
    }

    /**
     * All four query values are passed as strings and forwarded unchanged, so any number
     * formatting for location, radius or offset is left to the caller.
     */
    @Override
    public void fetchAroundBusStopInfo(String location, String radius, String showFields, String offset, final IRequestCallback<WJBusStopInfo> iRequestCallback) {
        RetrofitUtil.getWJBusinessService2().fetchAroundBusStopInfo(location,radius,showFields,offset).enqueue(new Callback<WJBusStopInfo>() {
            @Override
            public void onResponse(Call<WJBusStopInfo> call, Response<WJBusStopInfo> response) {
                // Success here is decided by the body's status string being exactly "1", not by
                // isSuccess(). Any other value, for example "0", goes to the failure branch, which
                // reports getErrorDetail().
                if(response.body()!=null&&response.body().getStatus().equals("1")){
                    iRequestCallback.onFetchSuccess(response.body());
                }else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body()==null?NET_ERROR:response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<WJBusStopInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
            }
        });
    }

    /**
     * Fetches hospital queue info for the token using the standard isSuccess check on the second
     * service.
     */
    @Override
    public void fetchHospitalQueueInfo(String token, final IRequestCallback<WJHospitalQueueInfo> iRequestCallback) {
        RetrofitUtil.getWJBusinessService2().fetchHospitalQueueInfo(token).enqueue(new Callback<WJHospitalQueueInfo>() {
            @Override
            public void onResponse(Call<WJHospitalQueueInfo> call, Response<WJHospitalQueueInfo> response) {
                if(response.body()!=null&&response.body().isSuccess()){
                    iRequestCallback.onFetchSuccess(response.body());
                }else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body()==null?NET_ERROR:response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<WJHospitalQueueInfo> call, Throwable t) {
                iRequestCallback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
            }
        });
    }

    /**
     * Fetches transfer history for the token. A null or unsuccessful body and a transport failure
     * all end in onFetchFail, each with its own source of text.
     */
    @Override
    public void fetchTransferHistory(String token, final IRequestCallback<WJTransferHistoryInfo> iRequestCallback) {
        RetrofitUtil.getWJBusinessService2().fetchTransferHistory(token).enqueue(new Callback<WJTransferHistoryInfo>() {
            @Override
            public void onResponse(Call<WJTransferHistoryInfo> call, Response<WJTransferHistoryInfo> response) {
                if(response.body()!=null&&response.body().isSuccess()){
                    iRequestCallback.onFetchSuccess(response.body());
                }else {
                    iRequestCallback.onFetchFail(new ErrorMessage(response.body()==null?NET_ERROR:response.body().getErrorDetail()));
                }
            }

            @Override
            public void onFailure(Call<WJTransferHistoryInfo> call, Throwable t) {
                // Every onFailure in this class builds its message the same way, so changing the
                // wording of network errors belongs in getHttpExceptionErrorDetail rather than in
                // these callbacks.
                iRequestCallback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
            }
        });
    }

}
