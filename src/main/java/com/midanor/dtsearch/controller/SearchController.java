/*
 * Drives the search screens by building request bodies from the keyword, region and stored token,
 * then calling the remote search repository. Each result is pushed into the hosting activity,
 * checked with instanceof, so a host of another type silently gets nothing. A first search uploads
 * the keyword as a hot word, runs the main search, then chains a third-party search once the main
 * result is shown. Subscribed services are kept as one JSON list in a greenDAO cache row. The
 * server is called first, and only on success is the cache rewritten and the search screen told to
 * refresh.
 */
package com.midanor.dtsearch.controller;

import android.text.TextUtils;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.SearchHotWordsInfo;
import com.midanor.dtdataengine.bean.SearchInfo;
import com.midanor.dtdataengine.bean.SearchThirdAndQuestionBean;
import com.midanor.dtdataengine.bean.SubscribeInfo;
import com.midanor.dtdataengine.body.CommitHotWord;
import com.midanor.dtdataengine.body.SearchBody;
import com.midanor.dtdataengine.body.SearchThirdBody;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.local.entity.CacheData;
import com.midanor.dtdataengine.local.greendao.CacheDataDao;
import com.midanor.dtsearch.activity.AppSearchResultActivity;
import com.midanor.dtsearch.activity.NewsSearchResultActivity;
import com.midanor.dtsearch.activity.SearchActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索业务逻辑类
 */
public class SearchController extends BaseController {

    /**
     * Primary key of the single cache row that holds the whole subscribed-service list as JSON;
     * reads and writes both use this key.
     */
    public static final String SUBSCRIBE_SERVICE_DATA = "subscribe_service_data";

    public SearchController(BaseActivity context) {
        super(context);
    }

    /**
     * 搜索
     *
     * @param keyword
     */
    public void search(final String keyword, String location, int appOrNews) {
        // Delegates straight to searchV1, so both entry points share the same upload-then-search
        // flow.
        searchV1(keyword, location, appOrNews);
    }

    public void searchV1(final String keyword, final String region, final int appOrNews) {
        // This dialog is closed in both callbacks of the main search, not by the hot-word upload.
        showDialog();
        /**上传搜索记录**/
        CommitHotWord commitHotWord = new CommitHotWord();
        commitHotWord.setWord(keyword);
        commitHotWord.setRegionCode(region);
        commitHotWord.setUserId(SharedPreferencesUtil.getString("user_id", ""));
        commitHotWord.setToken(SharedPreferencesUtil.getToken());
        // The hot-word upload is fire-and-forget: its callbacks do nothing, and the search below
        // starts without waiting for it.
        uploadHotWords(commitHotWord);
        /**搜索业务**/
        SearchBody searchBody = new SearchBody();
        searchBody.setWord(keyword);
        searchBody.setRegionCode(region);
        // The first page always starts at offset 0, and the caller's appOrNews int becomes the
        // page size string, e.g. 10 becomes "10".
        searchBody.setStartNo("0");
        searchBody.setSize(appOrNews + "");
        searchBody.setToken(SharedPreferencesUtil.getToken());
        DataRepository.sRemoteSearchDataRepository.search(searchBody, new IRequestCallback<SearchInfo>() {
            @Override
            public void onFetchSuccess(SearchInfo info) {
                dismissDialog();

                // On success the result goes to the activity, and for a search screen a
                // third-party search for the same keyword follows.
                setSearchResult(keyword, info);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                // A toast is shown only when the error carries a non-empty detail.
                if (!Tools.isEmpty(errorMessage.getErrorDetail()))
                    Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }

    /**
     * 搜索 点击更多动作
     *
     * @param keyword
     */
    public void search(final String keyword, String location, final int appOrNews, final int startNo, final String type) {
        // Paging request: unlike searchV1 it opens no dialog and uploads no hot word, and it
        // filters by category code.
        SearchBody searchBody = new SearchBody();
        searchBody.setWord(keyword);
        searchBody.setSize(appOrNews + "");
        searchBody.setStartNo(startNo + "");
        searchBody.setRegionCode(location);
        searchBody.setCategoryCode(type);
        searchBody.setToken(SharedPreferencesUtil.getToken());
        DataRepository.sRemoteSearchDataRepository.search(searchBody, new IRequestCallback<SearchInfo>() {
            @Override
            public void onFetchSuccess(SearchInfo info) {

                // The category and offset together pick the handler: "03" is news and "01" is
                // apps, offset 0 replaces the list and a positive offset appends. Any other code
                // or a negative offset is dropped; e.g. type "01" with startNo 20 goes to
                // loadMoreAppData.
                if (type.equals("03") && startNo > 0) {
                    loadMoreNewsData(info);
                }

                if (type.equals("03") && startNo == 0) {
                    setNewSearchResult(info);
                }

                if (type.equals("01") && startNo > 0) {
                    loadMoreAppData(info);
                }

                if (type.equals("01") && startNo == 0) {
                    setAppSearchResult(info);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {

                if (!Tools.isEmpty(errorMessage.getErrorDetail()))
                    Tools.showToast(errorMessage.getErrorDetail());

            }
        });
    }

    /**
     * 搜索第三方数据
     *
     * @param keyword
     */
    public void search(String keyword) {

        // Opens a dialog of its own, separate from the one searchV1 already closed before calling
        // here.
        showDialog();
        SearchThirdBody body = new SearchThirdBody(keyword);
        DataRepository.sRemoteSearchDataRepository.searchThird(body, new IRequestCallback<SearchThirdAndQuestionBean>() {
            @Override
            public void onFetchSuccess(SearchThirdAndQuestionBean bean) {
                dismissDialog();
                if (mBaseActivity instanceof SearchActivity) {
                    ((SearchActivity) mBaseActivity).setSearchResult(bean);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                if (mBaseActivity instanceof SearchActivity) {
                    // On failure the search screen still gets an empty bean, so its
                    // setSearchResult runs on both paths.
                    SearchThirdAndQuestionBean bean = new SearchThirdAndQuestionBean();
                    ((SearchActivity) mBaseActivity).setSearchResult(bean);
                }
                if (!Tools.isEmpty(errorMessage.getErrorDetail()))
                    Tools.showToast(errorMessage.getErrorDetail());

            }
        });

    }


    /**
     * 热词搜索
     */
    public void searchHotWords(String location) {
        // Hot words are fetched per region; a failure is ignored, so neither hot words nor the
        // history fallback are shown.
        DataRepository.sRemoteSearchDataRepository.searchHotWords(location, new IRequestCallback<SearchHotWordsInfo>() {
            @Override
            public void onFetchSuccess(SearchHotWordsInfo info) {
                setHotWord(info);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
            }
        });
    }

    /**
     * 热词上传
     */
    public void uploadHotWords(CommitHotWord commitHotWord) {
        // Both outcomes are ignored, so callers get no signal whether the word was recorded.
        DataRepository.sRemoteSearchDataRepository.commitHotWord(commitHotWord, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo entity) {
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
            }
        });
    }


    /**
     * 订阅服务
     */
    public void subscribeService(final SubscribeInfo subscribeInfo) {
        // The limit is checked against the local cache before any dialog or network call; with 11
        // stored entries a toast is shown and nothing is sent.
        List<SubscribeInfo> data = getDataFromDatabase();
        if (data.size() == 11) {
            Tools.showToast("最多支持订阅11个应用");
            return;
        }
        showDialog();
        String accessToken = SharedPreferencesUtil.getString("access_token", "");
        // The numeric service id is sent as a string, e.g. 42 becomes "42".
        DataRepository.sRemoteSubscribeDataRepository.addSubscribeService(accessToken, subscribeInfo.getServiceId() + "", subscribeInfo.getImgUrl(), new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo info) {
                dismissDialog();
                // The local list changes only after the server accepts the subscription, so a
                // failed call leaves the cache as it was.
                addServiceData(subscribeInfo);
                Tools.showToast("订阅成功");
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }

    /**
     * 取消订阅
     *
     * @param serviceId
     */
    public void unsubscribeService(final int serviceId) {
        showDialog();
        String accessToken = SharedPreferencesUtil.getString("access_token", "");
        DataRepository.sRemoteSubscribeDataRepository.deleteSubscribeService(accessToken, serviceId + "", new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo info) {
                dismissDialog();
                // As with subscribing, the cached entry is removed only after the server confirms.
                deleteServiceData(serviceId);
                Tools.showToast("取消订阅成功");
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }

    /**
     * 添加服务到数据库
     *
     * @param subscribeInfo
     */
    private void addServiceData(SubscribeInfo subscribeInfo) {
        // Read-modify-write of the whole list: the new entry is appended at the end and the full
        // list is stored again.
        List<SubscribeInfo> data = getDataFromDatabase();
        data.add(subscribeInfo);
        saveData2Database(data);
    }

    /**
     * 从数据库删除服务
     *
     * @param serviceId
     */
    private void deleteServiceData(int serviceId) {
        List<SubscribeInfo> data = getDataFromDatabase();
        // Only the first entry with a matching id is removed; breaking right away also avoids
        // skipping an element after remove shifts the indexes.
        for (int i = 0; i < data.size(); i++) {
            if (serviceId == data.get(i).getServiceId()) {
                data.remove(i);
                break;
            }
        }
        // The list is written back even when no id matched, which still triggers the screen
        // refresh.
        saveData2Database(data);
    }

    private void saveData2Database(List<SubscribeInfo> data) {
        // The whole list is stored as one JSON string, and insertOrReplace overwrites the previous
        // row under the same key.
        String json = new Gson().toJson(data);
        CacheData cacheData = new CacheData(SUBSCRIBE_SERVICE_DATA, json);
        DataRepository.sDaoSession.getCacheDataDao().insertOrReplace(cacheData);
        if (mBaseActivity instanceof SearchActivity) {
            ((SearchActivity) mBaseActivity).updateSubscribeData();
        }
    }

    private List<SubscribeInfo> getDataFromDatabase() {
        // Looks up the row for the fixed key, giving null when nothing was stored yet.
        CacheData queryData = DataRepository.sDaoSession.getCacheDataDao().queryBuilder()
                .where(CacheDataDao.Properties.Id.eq(SUBSCRIBE_SERVICE_DATA)).build().unique();
        Type type = new TypeToken<List<SubscribeInfo>>() {
        }.getType();
        List<SubscribeInfo> data;
        // A missing row, or a row with null data, yields a new empty list, so callers can add to
        // it and read its size without a null check.
        if (queryData == null || queryData.getData() == null) {
            data = new ArrayList<>();
        } else {
            data = new Gson().fromJson(queryData.getData(), type);
        }
        return data;
    }

    //--------------------------------私有方法----------------------------------//


    private void setAppSearchResult(SearchInfo info) {
        // Each result setter hands data only to its matching activity type; any other host gets
        // nothing.
        if (mBaseActivity instanceof AppSearchResultActivity) {
            ((AppSearchResultActivity) mBaseActivity).initRecycleView(info.getData());
        }
    }

    private void setNewSearchResult(SearchInfo info) {
        if (mBaseActivity instanceof NewsSearchResultActivity) {
            ((NewsSearchResultActivity) mBaseActivity).initRecycleView(info.getData());
        }
    }

    private void setSearchResult(String keyword, SearchInfo info) {
        if (mBaseActivity instanceof SearchActivity) {
            ((SearchActivity) mBaseActivity).setSearchResult(info);
            // The third-party search is chained here, so it runs only when the host is a search
            // screen.
            search(keyword);
        }
    }

    private void loadMoreNewsData(SearchInfo info) {

        // Pages with no data or no results are dropped here before reaching the activity, so
        // loadMore never gets a null results list from this path.
        if (info.getData() == null) {
            return;
        }
        if (info.getData().getResults() == null) {
            return;
        }
        if (mBaseActivity instanceof NewsSearchResultActivity) {
            ((NewsSearchResultActivity) mBaseActivity).loadMore(info.getData());
        }
    }

    private void loadMoreAppData(SearchInfo info) {
        // Same null guards as loadMoreNewsData, but pages go to the app result screen.
        if (info.getData() == null) {
            return;
        }
        if (info.getData().getResults() == null) {
            return;
        }
        if (mBaseActivity instanceof AppSearchResultActivity) {
            ((AppSearchResultActivity) mBaseActivity).loadMore(info.getData());
        }
    }

    private void setHotWord(SearchHotWordsInfo hotWordsInfo) {
        // When hot-word data is present, the first word and the split list are shown; when data is
        // null, the search screen falls back to its history.
        if (hotWordsInfo.getData() != null) {
            String hotWordFirst = hotWordsInfo.getData().getHotWordFirst();
            String[] hotWordArray = cleanHotWords(hotWordsInfo.getData().getHotWordList());
            if (mBaseActivity instanceof SearchActivity) {
                ((SearchActivity) mBaseActivity).initHotWords(hotWordFirst, hotWordArray);
            }
        } else {
            if (mBaseActivity instanceof SearchActivity) {
                ((SearchActivity) mBaseActivity).initHistory();
            }
        }
    }

    private String[] cleanHotWords(String str) {
        // Splits the comma-separated hot words, e.g. "a,b,c" gives three entries and "a,b," gives
        // two because split drops trailing empty strings; null or empty input returns null.
        return TextUtils.isEmpty(str) ? null : str.split(",");
    }
}
