/*
 * Declares four Retrofit POST endpoints under /app_api/userinfo that work on comments. Each
 * returns an unexecuted Call, and every argument, the token included, is sent as a URL query
 * parameter because no method declares a body.
 */
package com.midanor.dtdataengine.inter;

import com.midanor.dtdataengine.bean.CommentInfo;
import com.midanor.dtdataengine.bean.base.RespResult;

import retrofit2.Call;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CommentService {
    /**
     * Retrofit writes the int point as decimal text, so 5 becomes point=5; query keys such as
     * ServiceName are sent exactly as spelled.
     */
    @POST("/app_api/userinfo/addComment")
    @Headers({"Content-Type: application/json"})
    Call<RespResult> addComment(@Query("token") String token,
                                @Query("content") String content,
                                @Query("ServiceName") String name,
                                @Query("point") int point);

    @POST("/app_api/userinfo/pointComment")
    @Headers({"Content-Type: application/json"})
    Call<RespResult> pointComment(@Query("token") String token,
                                  @Query("type") int type,
                                  @Query("id") int id);

    /**
     * Pages by page and limit, and maps its response to CommentInfo, where the other three methods
     * return RespResult.
     */
    @POST("/app_api/userinfo/commentList")
    @Headers({"Content-Type: application/json"})
    Call<CommentInfo> fetchCommentList(@Query("token") String token,
                                       @Query("page") int page,
                                       @Query("limit") int limit,
                                       @Query("ServiceName") String name,
                                       @Query("Ttype") int ttype);

    @POST("/app_api/userinfo/delMyComment")
    @Headers({"Content-Type: application/json"})
    Call<RespResult> delMyComment(@Query("token") String token,
                                  @Query("id") int id);
}
