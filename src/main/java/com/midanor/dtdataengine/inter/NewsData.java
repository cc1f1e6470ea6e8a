/*
 * Declares news loaders; fetchNewsList takes the same four string arguments that NewsService sends
 * as query parameters.
 */
package com.midanor.dtdataengine.inter;

import com.midanor.dtdataengine.bean.NewsInfo;
import com.midanor.dtdataengine.bean.NewsListInfo;
import com.midanor.dtdataengine.info.ParamInfo;

public interface NewsData {

    void fetchNewsData(ParamInfo<NewsInfo> param);

    void fetchNewsList(ParamInfo<NewsListInfo> param, String categoId, String pageNo, String pageSize, String cityCode);
}
