package com.midanor.dtdataengine.inter;

import com.midanor.dtdataengine.bean.PointInfo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/***
 * @description PointService
 */
public interface PointService {

    /**
     * 签到加分
     * @param token
     * @return
     */
    @GET("app_api/home/addPointSign")
    Call<PointInfo> addPointSign(@Query("token") String token);

    /**
     * 按任务加分
     * @param token
     * @param pointid
     * @return
     */
    @GET("pointRecord/addPointAPP")
    Call<PointInfo> addPointAPP(@Query("token") String token ,@Query("tid") String pointid);

    /**
     * 浏览或分享加分
     * @param token
     * @param url
     * @param pointid
     * @return
     */
    @GET("pointRecord/addPointForReadAndShare")
    Call<PointInfo> addPointForReadAndShare(@Query("token") String token ,@Query("pointTaskId") String pointid,@Query("url") String url);

    /**
     * 签到状态
     * @param token
     * @return
     */
    @GET("/app_api/home/checkIfSign")
    Call<PointInfo> checkIfSign(@Query("token") String token);

    /**
     * 签到入口
     * @param token
     * @return
     */
    @GET("/app_api/home/addEntrySign")
    Call<PointInfo> addEntrySign(@Query("token") String token);
}
