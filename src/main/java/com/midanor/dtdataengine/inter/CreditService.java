/*
 * Plain Retrofit declarations, all GET with query parameters only: app_id, token and version on
 * every path except the sesame score, plus callback on the sesame authorization; each returns an
 * unexecuted Call that the caller enqueues or executes.
 */
package com.midanor.dtdataengine.inter;

import com.midanor.dtdataengine.bean.CreditInfo;
import com.midanor.dtdataengine.bean.CreditScoreInfo;
import com.midanor.dtdataengine.bean.LoseCreditCountInfo;
import com.midanor.dtdataengine.bean.LoseCreditRecordInfo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Credit centre on the credit port (RetrofitUtil.setCreditPort). The authorisation and score calls
 * are the same requests as the credit-centre calls of UserService.
 */
public interface CreditService {

    /**
     * Paths start with a slash, so Retrofit resolves them from the host root and drops any path
     * segment of the base URL.
     */
    @GET("/NanNingCreditCenter/inner/authquery/gov")
    Call<CreditInfo> isGovAuthorized(@Query("app_id") String appId, @Query("token") String token, @Query("version") String version);

    @GET("/NanNingCreditCenter/inner/authorize/gov")
    Call<CreditInfo> agreeGovAuthor(@Query("app_id") String appId, @Query("token") String token, @Query("version") String version);

    @GET("/NanNingCreditCenter/inner/score/gov")
    Call<CreditScoreInfo> getGovAuthorScore(@Query("app_id") String appId, @Query("token") String token, @Query("version") String version);

    /**
     * authquery only reads the grant state, while authorize under the same suffix grants it.
     */
    @GET("/NanNingCreditCenter/inner/authquery/zhima")
    Call<CreditInfo> isSesameAuthorized(@Query("app_id") String appId, @Query("token") String token, @Query("version") String version);

    /**
     * The callback value goes out as given; Retrofit URL-encodes it and leaves out any query
     * parameter whose value is null.
     */
    @GET("/NanNingCreditCenter/inner/authorize/zhima")
    Call<CreditInfo> agreeSesameAuthor(@Query("app_id") String appId, @Query("token") String token, @Query("version") String version, @Query("callback") String callback);

    /**
     * Takes no app_id, like UserService.getSesameAuthorScore.
     */
    @GET("/NanNingCreditCenter/inner/score/zhima")
    Call<CreditScoreInfo> getSesameAuthorScore(@Query("token") String token, @Query("version") String version);

    @GET("/NanNingCreditCenter/inner/score/mix")
    Call<CreditScoreInfo> getMixAuthorScore(@Query("app_id") String appId, @Query("token") String token, @Query("version") String version);

    /**
     * Record and count share the losecredit prefix and the same three parameters; only the
     * response bean differs.
     */
    @GET("/NanNingCreditCenter/inner/losecredit/record")
    Call<LoseCreditRecordInfo> getLoseCreditRecord(@Query("app_id") String appId, @Query("token") String token, @Query("version") String version);

    @GET("/NanNingCreditCenter/inner/losecredit/count")
    Call<LoseCreditCountInfo> getLoseCreditCount(@Query("app_id") String appId, @Query("token") String token, @Query("version") String version);
}
