/*
 * Two JSON POST bodies and one GET: the @Body objects go through the Retrofit converter, while the
 * hot-word list is fetched by token query.
 */
package com.midanor.dtdataengine.inter;

import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.SearchHotWordsInfo;
import com.midanor.dtdataengine.bean.SearchInfo;
import com.midanor.dtdataengine.body.CommitHotWord;
import com.midanor.dtdataengine.body.SearchBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Search service on the search port (RetrofitUtil.setSearchPort): searching services, news and
 * Q&A, the hot-word list, and reporting a searched word for that list.
 */
public interface SearchService {

    /**
     * The header fixes the request's Content-Type to JSON for the converted body.
     */
    @Headers("Content-Type: application/json")
    @POST("/app_api/search/search")
    Call<SearchInfo> search(@Body SearchBody body);

    /**
     * A null token leaves the query parameter out entirely, as Retrofit skips null query values.
     */
    @GET("/app_api/search/hotWords")
    Call<SearchHotWordsInfo> searchHotWords(@Query("token") String token);

    @Headers("Content-Type: application/json")
    @POST("/app_api/search/commitHotWord")
    Call<CommonInfo> commitHotWords(@Body CommitHotWord commitHotWord);
}
