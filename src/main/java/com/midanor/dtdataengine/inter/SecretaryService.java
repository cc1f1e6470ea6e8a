/*
 * Declares Retrofit GETs under /openApi/user, each keyed by a token and a client_id query
 * parameter. Three calls return CreditInfo directly. The car, fund and estate calls wrap their
 * beans in SecretaryRespResult<T>, so callers unwrap those results differently. Paths are literal
 * strings, so renaming a method does not change the URL it calls.
 */
package com.midanor.dtdataengine.inter;

import com.midanor.dtdataengine.bean.CreditInfo;
import com.midanor.dtdataengine.bean.SECCarBean;
import com.midanor.dtdataengine.bean.SECEstateBean;
import com.midanor.dtdataengine.bean.SECFundBean;
import com.midanor.dtdataengine.bean.base.SecretaryRespResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SecretaryService {
    @GET("/openApi/user/getAuthorizationData")
    Call<CreditInfo> getAuthorizationData(@Query("token") String token,
                                             @Query("client_id") String id);

    /**
     * Despite the set name, this is a GET like the rest, and it adds only a dataId query
     * parameter.
     */
    @GET("/openApi/user/setAuthorizationData")
    Call<CreditInfo> setAuthorizationData(@Query("token") String token,
                                             @Query("client_id") String id,
                                             @Query("dataId") String dataId);

    @GET("/openApi/user/getDetailedAppUser")
    Call<CreditInfo> getDetailedAppUser(@Query("token") String token,
                                           @Query("client_id") String client_id);

    @GET("/openApi/user/getDetailedlUserDriver")
    Call<CreditInfo> getDetailedlUserDriver(@Query("token") String token,
                                               @Query("client_id") String client_id);

    /**
     * The result type is SecretaryRespResult<SECCarBean>, not CreditInfo as in the three calls
     * above.
     */
    @GET("/openApi/user/getDetailedlUserCars")
    Call<SecretaryRespResult<SECCarBean>> getDetailedlUserCars(@Query("token") String token,
                                                                  @Query("client_id") String client_id);

    /*公积金*/
    @GET("/openApi/user/getFundUser")
    Call<SecretaryRespResult<SECFundBean>> getFundUser(@Query("token") String token,
                                                          @Query("client_id") String client_id);

    @GET("/openApi/user/getDetailedEstateUser")
    Call<SecretaryRespResult<SECEstateBean>> getDetailedEstateUser(@Query("token") String token,
                                                                      @Query("client_id") String client_id);

}
