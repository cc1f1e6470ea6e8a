/*
 * Loads news data for a fragment: the category list for a city, one page of articles within a
 * category, and the banner above the news. Each request goes to a remote repository. Its success
 * callback pushes data into the fragment only when the controller was built for the matching type:
 * NewsFragment for categories and banner, NewsItemFragment for pages. Only the category request
 * reports failure, as a toast when the error detail is non-empty.
 */
package com.midanor.awjgovernment.controller;

import android.text.TextUtils;

import com.midanor.awjgovernment.fragment.NewsFragment;
import com.midanor.awjgovernment.fragment.NewsItemFragment;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.common.GlobalConstant;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.midanor.dtdataengine.bean.NewsInfo;
import com.midanor.dtdataengine.bean.NewsListInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.remote.RemoteNewsDataRepository;

public class NewsController extends BaseController {
    /**
     * The news repository is read once per controller from the shared DataRepository static field.
     */
    private RemoteNewsDataRepository mRepo = DataRepository.sRemoteNewsDataRepository;

    public NewsController(BaseFragment fragment) {
        super(fragment);
    }

    public void getNewsCategory(String city) {
        mRepo.fetchNewsData(new ParamInfo<>(true, new IRequestCallback<NewsInfo>() {
            @Override
            public void onFetchSuccess(NewsInfo info) {
                if (mBaseFragment instanceof NewsFragment) {
                    ((NewsFragment) mBaseFragment).setData(info);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage message) {
                // Skips the toast when the error carries no detail text, so an empty message is
                // never shown.
                if (!Tools.isEmpty(message.getErrorDetail())) {
                    Tools.showToast(message.getErrorDetail());
                }
            }
        }, city));
    }

    public void getNewsList(String city, int pageId, int pageSize, String category) {
        // A null or empty city returns before any request, so no page callback ever fires for it.
        if (TextUtils.isEmpty(city)) {
            return;
        }
        // Page number and size are sent as strings; for example, pageId 2 with pageSize 10 becomes
        // "2" and "10".
        mRepo.fetchNewsList(new ParamInfo<>(true, new IRequestCallback<NewsListInfo>() {

            @Override
            public void onFetchSuccess(NewsListInfo info) {
                // A null response is dropped, and pageId is handed back with the data so the
                // fragment knows which page it received.
                if (mBaseFragment instanceof NewsItemFragment && info != null) {
                    if (pageId > 1) {
                        ((NewsItemFragment) mBaseFragment).onComplete(pageId, info.getData());
                    } else {
                        ((NewsItemFragment) mBaseFragment).onComplete(pageId, info.getData());
                    }
                }
            }

            @Override
            public void onFetchFail(ErrorMessage message) {
            }
        }, ""), city, String.valueOf(pageId), String.valueOf(pageSize), category);
    }

    public void getBanner() {
        // The banner is requested with the "news_banner" code and "ZIXUN_BANNER", plus the saved
        // "cityCode" or the default city code when none is saved, an empty string and the stored
        // token.
        DataRepository.sRemoteBusinessDataRepository.fetchExhibitionByIdOrCode(new ParamInfo<>(true, "news_banner", new IRequestCallback<ExhibitionInfo>() {

            @Override
            public void onFetchSuccess(ExhibitionInfo info) {
                if (mBaseFragment instanceof NewsFragment) {
                    ((NewsFragment) mBaseFragment).setBanner(info.getData());
                }
            }

            @Override
            public void onFetchFail(ErrorMessage message) {

            }
        }),
        SharedPreferencesUtil.getString("cityCode", GlobalConstant.DEFAULT_CITY_CODE), "",  "ZIXUN_BANNER", SharedPreferencesUtil.getToken());
    }

}
