/*
 * Declares two Retrofit GETs, one for news categories and one for paged news lists. Their paths
 * have no leading slash, so Retrofit resolves them beneath the base URL's path. Paging values are
 * strings, for example pageNo "1", and a null argument drops that query parameter.
 */
package com.midanor.dtdataengine.inter;

import com.midanor.dtdataengine.bean.NewsInfo;
import com.midanor.dtdataengine.bean.NewsListInfo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface NewsService {

    /**
     * 获取新闻分类
     *
     * @return
     */
    @GET("app_api/home/getNewsCategory")
    Call<NewsInfo> fetchNewsCategoryData();

    /**
     * 获取新闻列表
     *
     * @param categoId
     * @param pageNo
     * @param pageSize
     * @param cityCode
     * @return
     */
    @GET("app_api/home/newsList")
    Call<NewsListInfo> fetchNewsListData(@Query("categoryId") String categoId,
                                         @Query("pageNo") String pageNo,
                                         @Query("pageSize") String pageSize,
                                         @Query("cityCode") String cityCode);
}
