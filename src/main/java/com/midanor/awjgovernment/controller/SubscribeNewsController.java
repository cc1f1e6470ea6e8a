/*
 * Makes the same category and page requests as the news fragment controller, but is built around
 * an activity. Categories go to SubscribeNewsActivity, and pages go to the base controller's
 * fragment only when it is a NewsItemFragment. A category failure shows the error detail as a
 * toast when it is non-empty; a page failure calls nothing.
 */
package com.midanor.awjgovernment.controller;

import android.text.TextUtils;

import com.midanor.awjgovernment.SubscribeNewsActivity;
import com.midanor.awjgovernment.fragment.NewsItemFragment;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.NewsInfo;
import com.midanor.dtdataengine.bean.NewsListInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.remote.RemoteNewsDataRepository;

public class SubscribeNewsController extends BaseController {
    /**
     * The shared news repository is captured once per controller instance.
     */
    private RemoteNewsDataRepository mRepo = DataRepository.sRemoteNewsDataRepository;

    public SubscribeNewsController(BaseActivity activity) {
        super(activity);
    }

    public void getNewsCategory(String city) {
        mRepo.fetchNewsData(new ParamInfo<>(true, new IRequestCallback<NewsInfo>() {
            @Override
            public void onFetchSuccess(NewsInfo info) {
                // Category data is delivered only when the host activity is a
                // SubscribeNewsActivity.
                if (mBaseActivity instanceof SubscribeNewsActivity) {
                    ((SubscribeNewsActivity) mBaseActivity).setData(info);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage message) {
                // Skips the toast when the error has no detail text.
                if (!Tools.isEmpty(message.getErrorDetail())) {
                    Tools.showToast(message.getErrorDetail());
                }
            }
        }, city));
    }

    public void getNewsList(String city, int pageId, int pageSize, String category) {
        // A null or empty city ends the call before any request is made.
        if (TextUtils.isEmpty(city)) {
            return;
        }
        // pageId and pageSize are sent as decimal strings alongside city and category; for
        // example, page 3 of size 20 sends "3" and "20".
        mRepo.fetchNewsList(new ParamInfo<>(true, new IRequestCallback<NewsListInfo>() {

            @Override
            public void onFetchSuccess(NewsListInfo info) {
                // The page result goes to mBaseFragment rather than the activity, and only when
                // that fragment is a NewsItemFragment and the response is non-null.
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
}
