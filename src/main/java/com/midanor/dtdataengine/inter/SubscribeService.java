/*
 * Declares Retrofit endpoints for adding, deleting, ordering and listing a user's common services.
 * Every call identifies the user by a token query parameter. All but one are GETs with query-only
 * input, and the paths start with a slash, so they resolve from the host root.
 * getSubscribeExhibition and getSubscribeExhibitionWithMore match SubscribeData's
 * getSubscribeService and getSubscribeServiceWithMore by argument and result types, though the
 * names differ.
 */
package com.midanor.dtdataengine.inter;

import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.SubscribeExhibitionInfo;
import com.midanor.dtdataengine.bean.SubscribeExhibitionInfoWithMore;
import com.midanor.dtdataengine.body.AdvanceSortSubscribe;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * There are two ordering calls. advanceSortSubscribeService POSTs an AdvanceSortSubscribe body and
 * keeps the token in the query string. sortSubscribeService sends the whole order as one
 * serviceIdList query string, and this interface leaves that string's format to the caller.
 */
public interface SubscribeService {
    /**
     * 添加为常用
     * @param token
     * @param serviceId
     * @param img
     * @return
     */
    @GET("/app_api/addHotExhibitionService")
    Call<CommonInfo> addSubscribeService(@Query("token") String token,
                                     @Query("serviceId") String serviceId,
                                     @Query("img") String img);

    /**
     * 更新常用排序信息
     * @param token
     * @param advanceSortSubscribe
     * @return
     */
    @POST("/app_api/userOrdering")
    Call<CommonInfo> advanceSortSubscribeService(@Query("token") String token,
                                         @Body  AdvanceSortSubscribe advanceSortSubscribe);

    /**
     * 删除常用
     * @param token
     * @param serviceId
     * @return
     */
    @GET("/app_api/deleteHotExhibitionService")
    Call<CommonInfo> deleteSubscribeService(@Query("token") String token,
                                                             @Query("serviceId") String serviceId);

    /**
     * 更新常用排序信息
     * @param token
     * @param sortParam
     * @return
     */
    @GET("/app_api/updateHotExhibitionServiceSort")
    Call<CommonInfo> sortSubscribeService(@Query("token") String token,
                                                   @Query("serviceIdList") String sortParam);

    /**
     * 我的常用数据接口
     * @param token
     * @param cityCode
     * @return
     */
    @GET("/app_api/selectExhibitionServiceByUserId")
    Call<SubscribeExhibitionInfo> getSubscribeExhibition(@Query("token") String token,
                                                         @Query("cityCode") String cityCode);

    /**
     * 支持获取更多常用
     * @param token
     * @param cityCode
     * @return
     */
    @GET("/app_api/selectExhibitionServiceWithMoreByUserId")
    Call<SubscribeExhibitionInfoWithMore> getSubscribeExhibitionWithMore(@Query("token") String token,
                                                         @Query("cityCode") String cityCode);

}
