/*
 * Declares one Retrofit GET that looks up a video preview by indexCode. The app key is a fixed
 * header, while the timestamp, nonce and signature headers are passed per call. The path has no
 * leading slash, so Retrofit resolves it beneath the base URL's path.
 */
package com.midanor.dtdataengine.inter;

import com.midanor.dtdataengine.bean.LiveResponseInfo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface LiveService {
    /**
     * @param indexCode
     * @return
     */
    @GET("artemis/api/video/v1/preview")
    @Headers({"Accept:application/json, text/plain, */*", "Content-Type:application/text;charset=UTF-8",
            "x-ca-key:YOUR_APP_KEY", "http.connection.timeout:10000"})
    Call<LiveResponseInfo> getPlayUrlByIndexCode(@Header("x-ca-timestamp") String xcatimestamp,
                                                 @Header("x-ca-nonce") String xcanonce,
                                                 @Header("x-ca-signature") String xcasignature,
                                                 @Query("indexCode") String indexCode);
}
