/*
 * Retrofit declarations for the bus, citizen-card, hospital and housekeeper endpoints. Each method
 * returns an unexecuted Call<T> whose response is converted to the named bean, and nothing is sent
 * until the caller runs execute() or enqueue(). The bus-arrival and hospital-info lookups both
 * POST JSON to the same /gateway/zwfw/ path and differ only in body and response type; the rest
 * are GETs with query parameters. Every path starts with a slash, so Retrofit resolves it against
 * the base URL's host and drops any path the base URL has.
 */
package com.midanor.dtdataengine.inter;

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

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 定制服务模块
 */
public interface WJBusinessService {

    // ===============================================================================BUS
    @Headers("Content-Type: application/json")
    @POST("/gateway/zwfw/")
    Call<WJBusInfo> fetchBusInfo(@Body WJBus wjBus);

    /**
     * All four parameters are Strings, so numeric radius, offset and page values must be formatted
     * by the caller; Retrofit leaves out any query parameter passed as null.
     */
    @GET("/busApi/around")
    Call<WJBusStopInfo> fetchAroundBusStopInfo(@Query("location") String location,
                                             @Query("radius") String radius,
                                             @Query("offset") String offset,
                                             @Query("page") String page);


    // ================================================================================CITIZEN_CARD
    @GET("/citizenCardApi/balance")
    Call<WJCitizenCardBalanceInfo> fetchCitizenCardBalanceInfo(@Query("cardNo") String cardNo);

    // ================================================================================HOSPITAL
    @Headers("Content-Type: application/json")
    @POST("/gateway/zwfw/")
    Call<WJHospitalInfo> fetchHospitalInfo(@Body WJHospital wjHospital);

    /**
     * Queue lookups use the hospitalApi3 prefix, while reservation records below use hospitalApi;
     * each sends userId as its only query parameter.
     */
    @GET("/hospitalApi3/queryPatientQueuesDt")
    Call<WJHospitalQueueInfo> fetchHospitalQueueInfo(@Query("userId") String userId);

    /**
     * A null userId is omitted from the query by Retrofit rather than sent as empty.
     */
    @GET("/hospitalApi/applyRecord")
    Call<WJReservationRecordInfo> fetchReservationRecordInfo(@Query("userId") String userId);


    // ===============================================================================BUS
    @GET("/busApi/getTransferHistory")
    Call<WJTransferHistoryInfo> fetchTransferHistory(@Query("userId") String userId);


    //===============================================================================HOUSEKEEPER
    @GET("/app_api/user_housekeeper/select")
    @Headers("Content-Type: application/json")
    Call<WJKeeperInfo> fetchKeeperInfo(@Query("token") String token, @Query("module") int module);

    /**
     * Insert, delete and update are all GETs that carry the token in the query string;
     * housekeeperId is a primitive int, so it is always sent.
     */
    @GET("/app_api/user_housekeeper/insert")
    Call<CommonInfo> setKeeperOn(@Query("token") String token,
                                 @Query("housekeeperId") int housekeeperId);

    /**
     * Same query keys as the insert call; only the path differs.
     */
    @GET("/app_api/user_housekeeper/delete")
    Call<CommonInfo> setKeeperOff(@Query("token") String token, @Query("housekeeperId") int housekeeperId);

    /**
     * Adds an int status query beside the id; like insert and delete, it answers with a generic
     * CommonInfo.
     */
    @GET("/app_api/user_housekeeper/update")
    Call<CommonInfo> changeKeeperStatus(@Query("token") String token,
                                        @Query("housekeeperId") int housekeeperId,
                                        @Query("status") int status);

}
